// Stand-in for Minecraft's item stack (the host is not available here).
package net.minecraft;

public class ItemStack {
    private final Item item; // null: the empty stack

    public ItemStack(Item item) { this.item = item; }

    public boolean method_31574(Item i) { return item != null && item == i; }
    public Item getItem() { return item; }
    @Override
    public String toString() { return item == null ? "empty" : item.toString(); }
}

// Stand-in for Minecraft's fluid state (the host is not available here).
package net.minecraft;

public record FluidState(boolean water) {
    public boolean method_15767(TagKey tag) {
        return water && tag == class_3486.field_15517;
    }
}

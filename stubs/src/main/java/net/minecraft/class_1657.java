// Stand-in for Minecraft's player. The server and client player move, turn, sneak, play and use items together.
package net.minecraft;

public class class_1657 extends LivingEntity {
    static final class_1299<class_1657> TYPE =
            new class_1299<>(null, class_1311.field_6294, 0.6f, 1.8f, class_2960.method_60656("player"));

    private class_1657 partner;
    private String gameMode = "survival";
    private ItemStack using = new ItemStack(null);

    protected class_1657(class_1937 world) {
        super(TYPE, world);
        // Joins the player list itself; in Minecraft the world adds players when they spawn.
        world.players().add(this);
    }

    /** Links the server and client player, so each change shows on both. */
    public static void link(class_1657 a, class_1657 b) {
        // The setters below write straight into the linked player, where Minecraft carries such
        // changes between server and client over the network.
        a.partner = b;
        b.partner = a;
    }

    @Override
    public float eyeHeight() { return 1.62f; }

    public boolean method_7325() { return gameMode.equals("spectator"); }

    public String gameMode() { return gameMode; }

    public void setGameMode(String mode) { gameMode = mode; partner.gameMode = mode; }

    /** Starts using an item (null or an empty stack stops). */
    public void use(ItemStack stack) {
        using = stack == null ? new ItemStack(null) : stack;
        partner.using = using;
    }

    @Override
    public boolean method_6115() { return using.getItem() != null; }

    @Override
    public ItemStack method_6030() { return using; }

    @Override
    public void method_5814(double x, double y, double z) {
        super.method_5814(x, y, z);
        if (partner != null && partner.method_23317() != x | partner.method_23318() != y | partner.method_23321() != z) {
            partner.method_5814(x, y, z);
        }
    }

    @Override
    public void method_36456(float yaw) {
        super.method_36456(yaw);
        if (partner != null && partner.getYaw() != yaw) partner.method_36456(yaw);
    }

    @Override
    public void method_36457(float pitch) {
        super.method_36457(pitch);
        if (partner != null && partner.getPitch() != pitch) partner.method_36457(pitch);
    }

    @Override
    public void method_5847(float headYaw) {
        super.method_5847(headYaw);
        if (partner != null && partner.field_6241 != headYaw) partner.method_5847(headYaw);
    }

    @Override
    public void method_5660(boolean sneaking) {
        super.method_5660(sneaking);
        if (partner != null && partner.method_5715() != sneaking) partner.method_5660(sneaking);
    }
}

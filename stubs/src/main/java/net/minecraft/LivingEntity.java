// Stand-in for Minecraft's living entity (the host is not available here).
package net.minecraft;

public class LivingEntity extends class_1297 {
    /** Body yaw, previous body yaw and head yaw. */
    public float field_6283, field_6220, field_6241;

    public LivingEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_5636(float bodyYaw) { field_6283 = bodyYaw; }

    public void method_5847(float headYaw) { field_6241 = headYaw; }

    public boolean method_6115() { return false; }

    public ItemStack method_6030() { return new ItemStack(null); }

    public class_1306 method_6068() { return class_1306.field_6183; }

    public float method_6017() { return 1.0f; }

    @Override
    public void method_5773() {
        field_6220 = field_6283;
        super.method_5773();
    }
}

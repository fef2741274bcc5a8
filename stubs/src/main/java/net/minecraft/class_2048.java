// Stand-in for Minecraft's player-condition codec holder (the host is not available here).
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_2048 {
    public static final Codec<class_5258> field_47250 = class_5258::new;

    private class_2048() {}
}

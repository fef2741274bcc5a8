// Stand-in for Minecraft's simple criterion trigger (the host is not available here).
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_4558.class_8788> {
    /** A criterion's decoded conditions. */
    public interface class_8788 {
        Optional<class_5258> comp_2029();
    }

    public abstract Codec<T> method_54937();

    /** Meets, for the player, each criterion of this trigger whose conditions pass. */
    protected void method_22510(class_3222 player, Predicate<T> test) {
        standin.Advancements.trigger(this, player, test);
    }
}

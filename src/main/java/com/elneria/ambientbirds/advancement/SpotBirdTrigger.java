/*
 * Advancement criterion trigger fired by trigger(player) for a server player. Its only condition
 * is an optional player predicate, read and written by the nested record's codec.
 */
package com.elneria.ambientbirds.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2048;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;

public class SpotBirdTrigger extends class_4558<SpotBirdTrigger.TriggerInstance> {

    @Override
    public Codec<TriggerInstance> method_54937() {
        return TriggerInstance.CODEC;
    }

    public void trigger(class_3222 player) {
        // The lambda returns true for every instance, so nothing in this class narrows which
        // instances match.
        method_22510(player, trigger -> true);
    }

    public record TriggerInstance(Optional<class_5258> player)
            implements class_4558.class_8788 {
        public Optional<class_5258> comp_2029() {
            return this.player;
        }

        /**
         * optionalFieldOf leaves player empty when the JSON omits "player", so the criterion then
         * places no requirement on the player.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_2048.field_47250.optionalFieldOf("player").forGetter(TriggerInstance::comp_2029)
        ).apply(instance, TriggerInstance::new));
    }
}

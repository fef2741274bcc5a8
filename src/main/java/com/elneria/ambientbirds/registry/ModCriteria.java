/*
 * Registers the scare and spot advancement triggers under ambientbirds ids when the class loads;
 * the empty init exists only so callers can force that loading.
 */
package com.elneria.ambientbirds.registry;

import com.elneria.ambientbirds.advancement.ScareBirdTrigger;
import com.elneria.ambientbirds.advancement.SpotBirdTrigger;

import net.minecraft.class_174;

public final class ModCriteria {

    public static final ScareBirdTrigger SCARE_BIRD =
            class_174.method_767("ambientbirds:scare_bird", new ScareBirdTrigger());

    public static final SpotBirdTrigger SPOT_BIRD =
            class_174.method_767("ambientbirds:spot_bird", new SpotBirdTrigger());

    public static void init() {}

    private ModCriteria() {}
}

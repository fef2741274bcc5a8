/*
 * Serves as the BirdAchievements display, so an achievement id passed to show gets a toast. show
 * picks an icon by id, posts a toast whose title and description come from translation keys with a
 * display time of 5000, and plays a sound.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.achievement.BirdAchievements;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_372;

/** Shows a toast when a birdwatcher achievement is earned. */
@Environment(EnvType.CLIENT)
public final class BirdToasts implements BirdAchievements.Display {

    public static void register() {
        BirdAchievements.setDisplay(new BirdToasts());
    }

    @Override
    public void show(String id) {
        class_310 mc = class_310.method_1551();
        // When method_1566 returns null, show returns early with neither a toast nor a sound.
        if (mc.method_1566() == null) return;

        class_372.class_373 icon;
        // SPYGLASS and SCARE_ALL have their own icons. Any other id, SCARE included, falls back to
        // field_2235.
        if (id.equals(BirdAchievements.SPYGLASS)) {
            icon = class_372.class_373.field_2237;
        } else if (id.equals(BirdAchievements.SCARE_ALL)) {
            icon = class_372.class_373.field_26848;
        } else {
            icon = class_372.class_373.field_2235;
        }

        class_2561 title = class_2561.method_43471("toast.ambientbirds.unlocked");
        // The description key is built from the id, so every id shown needs a matching
        // advancements.ambientbirds.<id>.title translation.
        class_2561 description = class_2561.method_43471("advancements.ambientbirds." + id + ".title");
        mc.method_1566().method_1999(new class_372(
                mc.field_1772, icon, title, description, false, 5000));

        // Play a chime along with the toast.
        mc.method_1483().method_4873(class_1109.method_4758(class_3417.field_15195, 1.0f));
    }

    private BirdToasts() {
    }
}

/*
 * Spawns ambient birds around players from one server-tick callback that runs three jobs on a
 * single level. The jobs are timed flocks (gulls circling water, or a V formation passing by),
 * small perched groups on solid ground by clear day, and a spyglass check that fires a criterion
 * when a player looks straight at a bird. Each job keeps its own static countdown, shared by the
 * whole server. The flock and perch countdowns pause while the level has no players. Every spawn
 * path builds BirdEntity instances and adds them with level.method_8649.
 */
package com.elneria.ambientbirds;

import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;
import com.elneria.ambientbirds.registry.ModCriteria;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_5819;

/**
 * Periodically spawns small flocks of birds near a random player on the server.
 */
public final class FlockScheduler {
    private FlockScheduler() {}

    /**
     * A new flock delay is MIN_INTERVAL plus a value below EXTRA_INTERVAL, so 300 to 599 ticks.
     */
    private static final int MIN_INTERVAL = 300; // ticks (15s)
    private static final int EXTRA_INTERVAL = 300; // ticks (15s)
    /**
     * The first flock comes 200 ticks after players are present, since the countdown runs only
     * while the level has players.
     */
    private static int timer = 200;

    private static final int PERCH_INTERVAL = 120; // ticks (~6s)
    /**
     * Counted within PERCH_MAX_DIST + 4 = 48 blocks of the player's box, not 44.
     */
    private static final int PERCH_CAP = 8;        // max birds near a player
    /**
     * Each of dx and dz lands in 16..43 with a random sign, so perches fall in a square ring
     * around the player.
     */
    private static final int PERCH_MIN_DIST = 16;
    private static final int PERCH_MAX_DIST = 44;
    private static int perchTimer = 80;

    /** Spyglass check — once every 10 ticks */
    private static int spyTimer = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // All three jobs use only the level from server.method_30002(), so players in other
            // levels are never considered.
            class_3218 level = server.method_30002();
            flockTick(level);
            perchTick(level);
            spyglassTick(level);
        });
    }

    /** Spawn a random-size flock near this player. */
    public static void spawnFlockNear(class_3222 player) {
        // Returns without spawning when the player's level is not a class_3218.
        if (!(player.method_51469() instanceof class_3218 level)) return;
        spawnFlock(level, player);
    }

    private static void spyglassTick(class_3218 level) {
        if (++spyTimer % 10 != 0) return;
        for (class_3222 player : level.method_18456()) {
            // Players for whom method_31550() is false are skipped before the look test.
            if (!player.method_31550()) continue;
            if (looksAtBird(level, player)) ModCriteria.SPOT_BIRD.trigger(player);
        }
    }

    private static boolean looksAtBird(class_3218 level, class_3222 player) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1f);
        double range = 64d;
        // The player's box is stretched 64 blocks along the view vector and grown by 2, so only
        // birds roughly ahead are tested.
        class_238 box = player.method_5829().method_18804(look.method_1021(range)).method_1014(2d);
        for (BirdEntity bird : level.method_18467(BirdEntity.class, box)) {
            class_243 toBird = bird.method_5829().method_1005().method_1020(eye);
            // Birds within 4 blocks of the eye are ignored. The normalized eye-to-bird vector
            // dotted with the look vector must exceed 0.995, about 5.7 degrees off the line of
            // sight.
            if (toBird.method_1033() > 4d && toBird.method_1029().method_1026(look) > 0.995) return true;
        }
        return false;
    }

    private static void flockTick(class_3218 level) {
        List<class_3222> players = level.method_18456();
        if (players.isEmpty()) return;
        // At zero a new delay is drawn before spawning, so a spawn that places nothing still waits
        // a full interval.
        if (--timer > 0) return;

        class_5819 random = level.method_8409();
        timer = MIN_INTERVAL + random.method_43048(EXTRA_INTERVAL);
        spawnFlock(level, players.get(random.method_43048(players.size())));
    }

    /** Periodically perch small groups of birds on solid ground near players, on clear days. */
    private static void perchTick(class_3218 level) {
        List<class_3222> players = level.method_18456();
        if (players.isEmpty()) return;
        if (--perchTimer > 0) return;
        // Reset before the time and weather checks, so at night or in rain the next try is still
        // 120 ticks away.
        perchTimer = PERCH_INTERVAL;

        // The first 12000 ticks of each 24000-tick cycle count as day; for example, time 30000
        // gives 6000, which is day.
        boolean day = level.method_8532() % 24000L < 12000L;
        if (!day || level.method_8419()) return;

        for (class_3222 player : players) attemptPerch(level, player);
    }

    private static void attemptPerch(class_3218 level, class_3222 player) {
        class_5819 random = level.method_8409();
        if (level.method_18467(BirdEntity.class,
                player.method_5829().method_1014(PERCH_MAX_DIST + 4d)).size() >= PERCH_CAP) return;

        for (int attempt = 0; attempt < 12; attempt++) {
            // The magnitude is 16 plus a value below 28; for example, 16 + 10 with a negative sign
            // gives -26.
            int dx = (random.method_43056() ? 1 : -1) * (PERCH_MIN_DIST + random.method_43048(PERCH_MAX_DIST - PERCH_MIN_DIST));
            int dz = (random.method_43056() ? 1 : -1) * (PERCH_MIN_DIST + random.method_43048(PERCH_MAX_DIST - PERCH_MIN_DIST));
            int x = player.method_31477() + dx;
            int z = player.method_31479() + dz;
            int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            // A position where method_8311(pos) is false is rejected, and another offset is tried.
            if (!level.method_8311(pos)) continue;
            class_2338 below = pos.method_10074();
            if (!level.method_8320(below).method_26206(level, below, class_2350.field_11036)) continue; // tree or sturdy ground

            BirdSpecies species = BirdSpecies.forBiome(level.method_23753(pos), random);
            // A biome with no species costs only this attempt; up to 12 positions are tried.
            if (species == null) continue;

            int count = 1 + random.method_43048(3); // 1–3 — small, intimate groups
            for (int i = 0; i < count; i++) {
                BirdEntity bird = new BirdEntity(species.type(), level);
                // Each bird is shifted -1, 0 or +1 from the block centre on x and z, so birds in a
                // group may share a spot.
                bird.method_5814(x + 0.5 + (random.method_43048(3) - 1), y, z + 0.5 + (random.method_43048(3) - 1));
                level.method_8649(bird);
            }
            // Stops at the first position that passes, so each player gets at most one group per
            // perch cycle.
            return;
        }
    }

    private static void spawnFlock(class_3218 level, class_3222 player) {
        class_5819 random = level.method_8409();
        int count = randomFlockSize(random);
        boolean day = level.method_8532() % 24000L < 12000L;

        // Coastal: by day, seagulls often circle over nearby water.
        class_243 water = day ? findWaterCenter(level, player, random) : null;
        // With water found, gulls circle it 60% of the time. Otherwise, including at night or when
        // no water is found, the code falls through to a formation.
        if (water != null && random.method_43057() < 0.6f) {
            spawnCircling(level, water, count, random, BirdSpecies.SEAGULL.type());
            return;
        }

        // Otherwise a V formation of a species from this biome flies past the player.
        BirdSpecies species = BirdSpecies.forBiome(level.method_23753(player.method_24515()), random);
        // No species for the player's biome means no flock this cycle, because the timer was
        // already reset.
        if (species == null) return;
        double angle = random.method_43058() * Math.PI * 2;
        class_243 dir = new class_243(Math.cos(angle), 0, Math.sin(angle)).method_1029();
        // The leader starts 50 blocks from the player opposite dir and 16..25 blocks up, and every
        // bird gets dir as its flyby heading.
        class_243 center = player.method_73189().method_1019(dir.method_1021(-50)).method_1031(0, 16 + random.method_43048(10), 0);
        spawnFormation(level, center, dir, count, species.type());
    }

    /** Random flock size from 1 to 7, weighted toward small flocks. */
    private static int randomFlockSize(class_5819 random) {
        // Maps a roll of 0..99 to sizes weighted 8, 22, 28, 22, 13, 6 and 1 percent; for example,
        // a roll of 57 gives 3.
        int r = random.method_43048(100);
        if (r < 8) return 1;
        if (r < 30) return 2;
        if (r < 58) return 3;
        if (r < 80) return 4;
        if (r < 93) return 5;
        if (r < 99) return 6;
        return 7;
    }

    /** Find a surface water spot near the player to circle over; null if none is found. */
    private static class_243 findWaterCenter(class_3218 level, class_3222 player, class_5819 random) {
        for (int attempt = 0; attempt < 16; attempt++) {
            int x = player.method_31477() + random.method_43048(80) - 40;
            int z = player.method_31479() + random.method_43048(80) - 40;
            int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
            // The block one below the heightmap top is the surface block, and its fluid must be in
            // class_3486.field_15517.
            class_2338 surface = new class_2338(x, y - 1, z);
            if (level.method_8320(surface).method_26227().method_15767(class_3486.field_15517)) {
                // The centre is 16..23 blocks above the heightmap top, on the block centre.
                return new class_243(x + 0.5, y + 16 + random.method_43048(8), z + 0.5);
            }
        }
        return null;
    }

    /** Spawn a flock already circling a center point — the shoreline wheeling of gulls. */
    private static void spawnCircling(class_3218 level, class_243 center, int count, class_5819 random,
                                      class_1299<BirdEntity> type) {
        // The radius is 8..13 blocks, shared by all the birds and passed to markCircling.
        double radius = 8 + random.method_43048(6);
        for (int i = 0; i < count; i++) {
            // Birds are spaced evenly; four birds sit 90 degrees apart. Math.max keeps the divisor
            // non-zero.
            double a = i * (Math.PI * 2 / Math.max(1, count));
            double x = center.field_1352 + Math.cos(a) * radius;
            double z = center.field_1350 + Math.sin(a) * radius;
            BirdEntity bird = new BirdEntity(type, level);
            bird.method_5814(x, center.field_1351 + (random.method_43058() * 3 - 1.5), z);
            bird.markCircling(center, radius);
            level.method_8649(bird);
        }
    }

    /** A V formation: leader at center, others trailing in swept rows. */
    public static void spawnFormation(class_3218 level, class_243 center, class_243 dir, int count,
                                      class_1299<BirdEntity> type) {
        class_243 forward = horizontalUnit(dir);
        // This is forward turned a quarter turn horizontally, giving the sideways axis of the V.
        class_243 perp = new class_243(-forward.field_1350, 0, forward.field_1352);
        double back = 1.8, side = 1.6;

        // The leader is placed before the count check, so a count of 0 or 1 still spawns one bird.
        spawnOne(level, center, forward, type);
        int placed = 1;
        // Rank r sits 1.8r blocks behind the leader, with one bird 1.6r to each side. A count of 4
        // gives the leader, both rank-1 birds, and one rank-2 bird on the +perp side.
        for (int rank = 1; placed < count; rank++) {
            class_243 trail = center.method_1019(forward.method_1021(-back * rank));
            spawnOne(level, trail.method_1019(perp.method_1021(side * rank)), forward, type);
            if (++placed >= count) break;
            spawnOne(level, trail.method_1019(perp.method_1021(-side * rank)), forward, type);
            placed++;
        }
    }

    private static void spawnOne(class_3218 level, class_243 pos, class_243 dir, class_1299<BirdEntity> type) {
        BirdEntity bird = new BirdEntity(type, level);
        bird.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        bird.markFlyby(dir);
        level.method_8649(bird);
    }

    private static class_243 horizontalUnit(class_243 v) {
        class_243 h = new class_243(v.field_1352, 0, v.field_1350);
        // A direction with no horizontal part (squared length under 1e-6) falls back to +x, so
        // forward and perp stay defined.
        return h.method_1027() < 1e-6 ? new class_243(1, 0, 0) : h.method_1029();
    }
}

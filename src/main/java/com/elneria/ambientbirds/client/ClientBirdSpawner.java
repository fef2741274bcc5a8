package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Client-side ambient spawner. Three jobs:
 * <ul>
 *   <li><b>Perched birds</b> - stationary birds placed on sturdy block tops 12-40 blocks
 *       from the player, or woodpeckers clinging to logs by day.</li>
 *   <li><b>Flocks</b> - formation flybys at flock height passing the player.</li>
 *   <li><b>Seagulls</b> - circling groups over water during the day.</li>
 * </ul>
 * All spawned entities are client-only and get negative entity ids.
 */
@Environment(EnvType.CLIENT)
public final class ClientBirdSpawner {
    // Base interval (ticks) at spawnFrequency 1.0; divided by the user setting via interval().
    private static final int PERCH_INTERVAL = 120;
    private static final int PERCH_CAP = 8;
    private static final int PERCH_MIN_DIST = 12;
    private static final int PERCH_MAX_DIST = 40;

    // Woodpecker clinging: horizontal offset from the log center toward the exposed face,
    // and height above the log's base.
    private static final double TRUNK_OFFSET = 0.5625;     // 9px
    private static final double CLING_Y_OFFSET = 0.3;

    private static int perchTimer = 60;
    private static int flockTimer = 200;
    /**
     * Client-only ids count down from -100000, so they stay negative; every bird made here takes
     * the next one.
     */
    private static int nextId = -100_000;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ClientBirdSpawner::tick);
    }

    private static void tick(class_310 mc) {
        class_638 level = mc.field_1687;
        class_746 player = mc.field_1724;
        if (level == null || player == null) return;
        BirdConfig cfg = BirdConfig.get();
        if (!cfg.enabled) return;
        if (cfg.perchedBirds) perchTick(level, player);
        if (cfg.flocks) flockTick(level, player);
    }

    private static int interval(int base) {
        double f = BirdConfig.get().spawnFrequency;
        // A frequency of zero or below disables spawning, because the timer then never runs out in
        // practice. Example: base 120 at 2.0 gives 60 ticks, and at 0.5 gives 240. The floor of 1
        // covers very large settings.
        if (f <= 0.0) return Integer.MAX_VALUE;
        return Math.max(1, (int) Math.round(base / f));
    }

    // ----------------------------------------------------------------- flocks

    private static void flockTick(class_638 level, class_746 player) {
        // This timer only counts down while flocks are enabled. It resets on the tick it reaches
        // zero.
        if (--flockTimer > 0) return;
        // The base is 300 to 599 ticks before scaling.
        flockTimer = interval(300 + level.method_8409().method_43048(300)); // 15-30s at spawnFrequency 1.0
        spawnFlock(level, player);
    }

    /** One formation flyby passing the player; over daytime water it may instead be a
        circling seagull group. */
    public static void spawnFlock(class_638 level, class_746 player) {
        class_5819 r = level.method_8409();
        int count = randomFlockSize(r);

        // Water (seagull) override: during the day, found water gets a circling seagull group
        // 20% of the time, with its own size; otherwise the roll falls through to the regular
        // biome table.
        boolean night = level.method_8532() % 24000L >= 12000L;
        class_243 water = night ? null : findWaterCenter(level, player, r);
        if (water != null && r.method_43057() < 0.2f) {
            // One or two gulls, set evenly around the circle, with a radius of 7 to 10 blocks.
            int gulls = 1 + r.method_43048(2);
            double radius = 7.0 + r.method_43048(4);
            for (int i = 0; i < gulls; i++) {
                double a = i * (Math.PI * 2.0 / Math.max(1, gulls));
                BirdEntity b = make(level, BirdSpecies.SEAGULL,
                        water.field_1352 + Math.cos(a) * radius,
                        water.field_1351 + (r.method_43058() * 3.0 - 1.5),
                        water.field_1350 + Math.sin(a) * radius);
                b.markCircling(water, radius);
                level.method_53875(b);
            }
            return;
        }

        BirdSpecies species = BirdSpecies.forBiome(level.method_23753(player.method_24515()), r, night);
        // The biome table may give no species, and then nothing spawns.
        if (species == null) return;
        double angle = r.method_43058() * Math.PI * 2.0;
        class_243 dir = new class_243(Math.cos(angle), 0.0, Math.sin(angle)).method_1029();
        // The start point is 28 blocks behind the player along the flight direction, so the flock
        // passes overhead. Its height runs from flockHeight-4 to flockHeight+3.
        class_243 spawn = player.method_73189()
                .method_1019(dir.method_1021(-28.0))
                .method_1031(0.0, BirdConfig.get().flockHeight - 4.0 + r.method_43048(8), 0.0);
        // This is the flight direction turned 90 degrees in the horizontal plane. It is unit
        // length because dir is normalised.
        class_243 perp = new class_243(-dir.field_1350, 0.0, dir.field_1352);

        // V/wedge formation: lead bird, then alternating wings stepping back and outward.
        spawnFlyby(level, species, spawn, dir);
        // Row k sits 1.8k back and 1.6k to each side. With 4 birds: the lead, both wings of row 1,
        // and only the +perp wing of row 2. Only odd counts are symmetric.
        int placed = 1, row = 1;
        while (placed < count) {
            class_243 rowCenter = spawn.method_1019(dir.method_1021(-1.8 * row));
            spawnFlyby(level, species, rowCenter.method_1019(perp.method_1021(1.6 * row)), dir);
            placed++;
            if (placed < count) {
                spawnFlyby(level, species, rowCenter.method_1019(perp.method_1021(-1.6 * row)), dir);
                placed++;
            }
            row++;
        }
    }

    private static void spawnFlyby(class_638 level, BirdSpecies species, class_243 pos, class_243 dir) {
        BirdEntity b = make(level, species, pos.field_1352, pos.field_1351, pos.field_1350);
        b.markFlyby(dir);
        level.method_53875(b);
    }

    /** A point at flock height above a random water column near the player, or null. */
    private static class_243 findWaterCenter(class_638 level, class_746 player, class_5819 r) {
        for (int tries = 0; tries < 16; tries++) {
            // Offsets run from -40 to +39 on each axis.
            int x = player.method_31477() + r.method_43048(80) - 40;
            int z = player.method_31479() + r.method_43048(80) - 40;
            int topY = level.method_8624(class_2902.class_2903.field_13203, x, z);
            // The heightmap Y is the first free block, so the water check uses the block one below
            // it.
            class_2338 top = new class_2338(x, topY - 1, z);
            if (level.method_8320(top).method_26227().method_15767(class_3486.field_15517)) {
                // The centre sits flockHeight to flockHeight+7 above the water surface.
                return new class_243(x + 0.5, topY + BirdConfig.get().flockHeight + r.method_43048(8), z + 0.5);
            }
        }
        return null;
    }

    /** Weighted toward 2-4 birds; occasionally a small batch of 5-7. */
    private static int randomFlockSize(class_5819 r) {
        // Per-size odds from 1 to 7: 8, 22, 28, 22, 13, 6 and 1 percent.
        int roll = r.method_43048(100);
        if (roll < 8) return 1;
        if (roll < 30) return 2;
        if (roll < 58) return 3;
        if (roll < 80) return 4;
        if (roll < 93) return 5;
        if (roll < 99) return 6;
        return 7;
    }

    // ------------------------------------------------------- perched (ambient)

    private static void perchTick(class_638 level, class_746 player) {
        if (--perchTimer > 0) return;
        // The timer is reset before the rain and cap checks, so a skipped attempt still waits a
        // full interval.
        perchTimer = interval(PERCH_INTERVAL);
        boolean night = level.method_8532() % 24000L >= 12000L;
        if (level.method_8419()) return; // no perched birds while raining

        class_5819 r = level.method_8409();
        // The cap counts every BirdEntity within 48 blocks, including flocks and gulls, so flybys
        // can block perching.
        if (level.method_18467(BirdEntity.class,
                player.method_5829().method_1014(48.0)).size() >= PERCH_CAP) return;

        // Woodpeckers cling to logs by day: half the time, try a log column first.
        if (!night && BirdSpecies.WOODPECKER.livesIn(level.method_23753(player.method_24515()))
                && r.method_43048(100) < 50) {
            // Each axis is 12 to 39 blocks away with a random sign.
            int wx = player.method_31477() + (r.method_43056() ? 1 : -1) * (12 + r.method_43048(28));
            int wz = player.method_31479() + (r.method_43056() ? 1 : -1) * (12 + r.method_43048(28));
            // If no log spot is found, the normal perch search below still runs on the same tick.
            if (placeWoodpecker(level, r, wx, wz)) return;
        }

        for (int attempt = 0; attempt < 12; attempt++) {
            // nextInt(28) gives 0 to 27, so |dx| and |dz| each fall in 12 to 39. The column is
            // always at least 12 blocks away on both axes.
            int dx = (r.method_43056() ? 1 : -1) * (PERCH_MIN_DIST + r.method_43048(PERCH_MAX_DIST - PERCH_MIN_DIST));
            int dz = (r.method_43056() ? 1 : -1) * (PERCH_MIN_DIST + r.method_43048(PERCH_MAX_DIST - PERCH_MIN_DIST));
            int x = player.method_31477() + dx;
            int z = player.method_31479() + dz;
            int topY = level.method_8624(class_2902.class_2903.field_13203, x, z);
            // The bird stands in the first free block, and the block under it must have a sturdy
            // top face.
            class_2338 top = new class_2338(x, topY, z);
            if (!skyOk(level, top)) continue;
            class_2338 base = top.method_10074();
            if (!level.method_8320(base).method_26206(level, base, class_2350.field_11036)) continue;

            BirdSpecies species = BirdSpecies.forBiome(level.method_23753(top), r, night);
            if (species == null) continue;
            int flock = 1 + r.method_43048(3);
            int landed = 0;
            // Up to 5 tries per bird. The flock size is 1 to 3 birds, each within 3 blocks of the
            // chosen column.
            for (int f = 0; f < flock * 5 && landed < flock; f++) {
                int ox = x + r.method_43048(7) - 3;
                int oz = z + r.method_43048(7) - 3;
                int oy = level.method_8624(class_2902.class_2903.field_13203, ox, oz);
                class_2338 o = new class_2338(ox, oy, oz);
                class_2338 ob = o.method_10074();
                if (!skyOk(level, o) || !level.method_8320(ob).method_26206(level, ob, class_2350.field_11036)) continue;
                double wx = ox + 0.5, wz = oz + 0.5, wy = oy;
                if (isSpotFree(level, wx, wy, wz)) {
                    spawn(level, species, wx, wy, wz);
                    landed++;
                }
            }
            // Only the first column that passes is used, even if no bird landed on it.
            return;
        }
    }

    /**
     * Tries to cling a woodpecker to a log near the given column: checks the column itself and
     * then random nearby columns, scanning down from the top for logs with an air side, and
     * places the bird on the first free exposed face. Returns false if no spot was found.
     */
    private static boolean placeWoodpecker(class_638 level, class_5819 r, int x, int z) {
        class_2350[] faces = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11034,
                class_2350.field_11039};
        for (int c = 0; c < 24; c++) {
            // Try 0 is the given column. The other 23 tries are columns within 4 blocks of it.
            int cx = c == 0 ? x : x + r.method_43048(9) - 4;
            int cz = c == 0 ? z : z + r.method_43048(9) - 4;
            int topY = level.method_8624(class_2902.class_2903.field_13197, cx, cz);
            // The scan covers 18 blocks down from the top, so logs lower in the column are never
            // checked.
            for (int y = topY; y > topY - 18; y--) {
                class_2338 log = new class_2338(cx, y, cz);
                if (!level.method_8320(log).method_26164(class_3481.field_15475)) continue;
                // A random starting face keeps the birds from favouring one side of the trunk.
                int start = r.method_43048(faces.length);
                for (int f = 0; f < faces.length; f++) {
                    class_2350 side = faces[(start + f) % faces.length];
                    if (!level.method_8320(log.method_10093(side)).method_26215()) continue;
                    // 0.5625 from the centre is 1/16 past the log face. Example: the +X face gives
                    // wx = cx + 1.0625.
                    double wx = cx + 0.5 + side.method_10148() * TRUNK_OFFSET;
                    double wz = cz + 0.5 + side.method_10165() * TRUNK_OFFSET;
                    // The bird faces back into the log, opposite the exposed side.
                    float yaw = faceYaw(-side.method_10148(), -side.method_10165());
                    double wy = y + CLING_Y_OFFSET;
                    if (isSpotFree(level, wx, wy, wz)) {
                        BirdEntity bird = make(level, BirdSpecies.WOODPECKER, wx, wy, wz);
                        bird.markClinging(yaw);
                        level.method_53875(bird);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Yaw (deg) whose horizontal look direction is (lx, lz) in MC convention. */
    private static float faceYaw(double lx, double lz) {
        // Yaw 0 looks toward +Z and 90 looks toward -X. Example: (0,1) gives 0 and (-1,0) gives
        // 90.
        return (float) Math.toDegrees(Math.atan2(-lx, lz));
    }

    private static boolean skyOk(class_638 level, class_2338 pos) {
        // throughLeaves skips the sky check entirely.
        return BirdConfig.get().throughLeaves || level.method_8311(pos);
    }

    private static boolean isSpotFree(class_638 level, double x, double y, double z) {
        // The box is 1.8 wide and 2 tall, from half a block below the spawn point.
        class_238 box = new class_238(x - 0.9, y - 0.5, z - 0.9, x + 0.9, y + 1.5, z + 0.9);
        return level.method_18467(BirdEntity.class, box).isEmpty();
    }

    // ------------------------------------------------------------ spawn plumbing

    private static BirdEntity make(class_638 level, BirdSpecies species, double x, double y, double z) {
        BirdEntity b = new BirdEntity(species.type(), level);
        b.method_5814(x, y, z);
        // One random yaw is used for all three rotations, so body and head start aligned.
        float yaw = level.method_8409().method_43057() * 360f;
        b.method_36456(yaw);
        b.method_5636(yaw);
        b.method_5847(yaw);
        b.markClientBird();
        b.method_5838(nextId--);
        return b;
    }

    private static void spawn(class_638 level, BirdSpecies species, double x, double y, double z) {
        level.method_53875(make(level, species, x, y, z));
    }

    // ------------------------------------------------------------------ debug API

    public static void spawnInFront(BirdSpecies species) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_243 look = mc.field_1724.method_5720();
        int x = (int) Math.floor(mc.field_1724.method_23317() + look.field_1352 * 7);
        int z = (int) Math.floor(mc.field_1724.method_23321() + look.field_1350 * 7);
        int y = mc.field_1687.method_8624(class_2902.class_2903.field_13203, x, z);
        spawn(mc.field_1687, species, x + 0.5, y, z + 0.5);
    }

    /** Debug: tries to cling a woodpecker to a log near the given column. */
    public static boolean spawnWoodpeckerNearTrunk(int x, int z) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return false;
        return placeWoodpecker(mc.field_1687, mc.field_1687.method_8409(), x, z);
    }

    /** Spawns a bird of the given species at exact coords. */
    public static void spawnAt(BirdSpecies species, double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        mc.field_1687.method_53875(make(mc.field_1687, species, x, y, z));
    }

    /** Debug spawn: a clinging woodpecker 9 blocks ahead of the player, facing along the look direction. */
    public static void spawnClingingWoodpecker() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_243 look = mc.field_1724.method_5720();
        double x = mc.field_1724.method_23317() + look.field_1352 * 9.0;
        double z = mc.field_1724.method_23321() + look.field_1350 * 9.0;
        double y = mc.field_1724.method_23318() + 1.0;
        BirdEntity bird = make(mc.field_1687, BirdSpecies.WOODPECKER, x, y, z);
        bird.markClinging(faceYaw(look.field_1352, look.field_1350));
        mc.field_1687.method_53875(bird);
    }

    public static void spawnAll() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_243 look = mc.field_1724.method_5720();
        class_243 fwd = new class_243(look.field_1352, 0, look.field_1350);
        // When looking almost straight up or down, the horizontal look direction is near zero, so
        // +Z is used instead.
        fwd = fwd.method_1027() < 1.0E-4 ? new class_243(0, 0, 1) : fwd.method_1029();
        class_243 side = new class_243(-fwd.field_1350, 0, fwd.field_1352);
        BirdSpecies[] all = BirdSpecies.values();
        for (int i = 0; i < all.length; i++) {
            class_243 base = mc.field_1724.method_73189().method_1019(fwd.method_1021(8))
                    .method_1019(side.method_1021((i - all.length / 2.0) * 2.0));
            int x = (int) Math.floor(base.field_1352);
            int z = (int) Math.floor(base.field_1350);
            int y = mc.field_1687.method_8624(class_2902.class_2903.field_13203, x, z);
            spawn(mc.field_1687, all[i], x + 0.5, y, z + 0.5);
        }
    }

    private ClientBirdSpawner() {}
}

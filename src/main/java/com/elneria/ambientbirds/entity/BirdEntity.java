package com.elneria.ambientbirds.entity;

import com.elneria.ambientbirds.achievement.BirdAchievements;
import com.elneria.ambientbirds.config.BirdConfig;
import com.elneria.ambientbirds.registry.ModCriteria;
import com.elneria.ambientbirds.registry.ModEntities;
import com.elneria.ambientbirds.registry.ModSounds;

import net.minecraft.class_1299;
import net.minecraft.class_1306;
import net.minecraft.class_1308;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5534;
import net.minecraft.class_5819;

/**
 * Small ambient bird.
 *
 * - Idle: perches on the ground or a perch block with a short wander, small
 *   hops and head glances.
 * - Flee: when a player comes within {@value #DETECT_RADIUS} blocks the bird
 *   plays a takeoff -> fly -> disappear sequence and is then removed.
 * - Flyby: crosses the sky on a straight heading or circles a centre point,
 *   then fades out.
 *
 * Birds marked as client birds run their whole behaviour locally.
 */
public class BirdEntity extends class_1314 {

    private static final int HOOT_TICKS = 20;          // owl hoot animation length (1.0s)
    private static final int LOOK_TICKS = 60;          // owl look-around animation length (3.0s)
    private static final int PECK_TICKS = 30;          // peck animation length (1.5s)
    private static final int DRUM_ANIM_DELAY = 6;      // ticks between the drum sound and the peck animation

    /**
     * Flee state machine; each non-idle state has a matching animation.
     */
    public enum BirdState { IDLE, TAKEOFF, FLY, DISAPPEAR;
        /**
         * Indexed by ordinal, so reordering the constants changes which state an index maps to.
         */
        static final BirdState[] BY_ID = values(); }

    private static final double DETECT_RADIUS = 6.0;         // player must come this close to scare one
    // a startled bird also startles nearby idle client birds within this range
    private static final double GROUP_STARTLE_RADIUS = 9.0;
    private static final int TAKEOFF_TICKS = 15;
    private static final int FLY_TICKS = 45;
    private static final int DISAPPEAR_TICKS = 40;
    /**
     * Equals FLY_TICKS + DISAPPEAR_TICKS (45 + 40). A fleeing bird's fade starts when it enters
     * FLY, so its alpha reaches 0 at about the tick it is removed.
     */
    private static final float FADE_TICKS = 85.0F;

    private static final double FLYBY_SPEED = 0.22;
    /**
     * 1200 ticks is 60 s for straight crossings; circling birds use the 600-tick CIRCLE_LIFETIME.
     */
    private static final int FLYBY_LIFETIME = 1200;
    private static final double FLYBY_KEEP_RADIUS = 170.0; // despawn once no player is this close
    private static final int FLYBY_FADE_TICKS = 50;  // alpha ramp 1->0 as the crossing ends
    private static final int FADE_IN_TICKS = 30;     // alpha ramp 0->1 after spawn
    private static final int CIRCLE_LIFETIME = 600;
    private static final double PASS_DISTANCE = 22.0;

    private BirdState birdState = BirdState.IDLE;
    private boolean fading = false;

    private boolean clientBird = false;          // driven entirely client-side
    private class_243 travelDir = class_243.field_1353;
    private int fleeTicks = 0;
    private boolean flyby = false;
    private int flybyTicks = 0;
    private int fadeStartTick = -1;

    // circle flyby state
    private boolean circling = false;
    private class_243 circleCenter = class_243.field_1353;
    private double circleRadius = 10.0;
    private double circleAngle = 0.0;

    // client-side fade tracking
    private int clientFadeStart = -1;
    private int ambientCooldown = 100;

    // owl-only state (see updateOwlAnim). hootTicks/lookTicks count down the
    // matching animation
    private int hootTicks = 0;
    private int lookTicks = 0;
    private class_243 homePos = null;  // anchor for browsing hops
    private int hopCooldown = 30;
    // woodpecker-only state (see updateClinging)
    private boolean clinging = false;
    private int peckTicks = 0;
    private int peckDelay = 0;                        // ticks until peck starts after the drum sound
    private int drumCooldown = 100;
    private float headLookYaw = 0f, headLookPitch = 0f, headLookYawO = 0f, headLookPitchO = 0f;
    private float headTargetYaw = 0f;
    private int headLookTimer = 0;

    /**
     * One full orbit takes 2π / 0.05 ≈ 126 ticks, so a 600-tick circle lifetime is about 4.8 laps.
     */
    private static final double CIRCLE_ANGULAR = 0.05;         // radians per tick

    public BirdEntity(class_1299<? extends BirdEntity> type, class_1937 level) {
        super(type, level);
        this.method_5684(true);
    }

    /** Natural spawns: needs light >= 7 and open sky, above a sturdy top face
     *  or one of the perch block tags. */
    public static boolean checkSpawnRules(class_1299<BirdEntity> type, class_5425 level,
                                          class_3730 reason, class_2338 pos, class_5819 random) {
        if (level.method_22335(pos, 0) < 7 || !level.method_8311(pos)) return false;
        class_2338 below = pos.method_10074();
        class_2680 state = level.method_8320(below);
        boolean sturdy = state.method_26206(level, below, class_2350.field_11036);
        boolean perchable = state.method_26164(class_3481.field_15503)
            || state.method_26164(class_3481.field_16584)
            || state.method_26164(class_3481.field_17619);
        return sturdy || perchable;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 4.0)
            .method_26868(class_5134.field_23719, 0.18)
            .method_26868(class_5134.field_23720, 0.6);
    }

    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // short wander while idle
        this.field_6201.method_6277(1, new ShortStrollGoal(this));
        this.field_6201.method_6277(2, new IdleLookAtPlayerGoal(this));
        // plain look-around so birds don't stare fixed straight ahead
        this.field_6201.method_6277(3, new IdleRandomLookAroundGoal(this));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    public void markClientBird() {
        this.clientBird = true;
    }

    /** Woodpecker clinging to a tree: face the trunk and schedule the first
     *  drum shortly after landing. */
    public void markClinging(float faceYaw) {
        this.clinging = true;
        this.method_5875(true);
        this.method_36456(faceYaw);
        this.method_5636(faceYaw); this.method_5847(faceYaw);
        // The first drum comes 15-59 ticks after landing; later drums use the longer 120-279 tick
        // interval set in updateClinging.
        this.drumCooldown = 15 + this.field_5974.method_43048(45);  // bang the trunk shortly after landing
    }
    public boolean isClinging() { return this.clinging; }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    public boolean method_5810() {
        return false;
    }

    public BirdSpecies getSpecies() {
        return ModEntities.species(this.method_5864());
    }

    protected class_3414 method_5994() {
        if (this.method_73183().method_8419()) return null;       // silent in rain
        BirdSpecies s = getSpecies();
        return s != null ? s.sound() : null;
    }

    public int method_5970() {
        // dawn chorus: call more often around sunrise
        long t = this.method_73183().method_8532() % 24000L;
        // The window wraps past the end of the day cycle, hence OR. For example, t = 23500 and t =
        // 500 both count.
        boolean chorus = t >= 22_000L || t <= 1_000L;
        return chorus ? 70 : 400;
    }

    public float method_6017() { // random pitch variation
        // Gives a pitch between 0.9 and 1.1.
        return 0.9f + this.field_5974.method_43057() * 0.2f;
    }

    public BirdState getBirdState() { return this.birdState; }
    private void setBirdState(BirdState state) { this.birdState = state; }

    public boolean isFlyby() { return this.flyby; }
    public boolean isFading() { return this.fading; }

    @Override
    public void method_5773() {
        this.field_6017 = 0.0; super.method_5773();
        if (this.clientBird) {
            // Fade tracking runs before the flee step, so the fade start lags a state change by
            // one tick.
            updateClientFade();
            if (this.flyby) { flybyTick(); } else { fleeTick(); }
            if (this.method_31481()) return;
            idleHop();    // gentle browsing hops (see idleHop)
            // apply gravity (damped while falling) unless gravity is off
            class_243 mv = this.method_18798();
            if (!this.method_5740()) {
                // From rest this gives -0.048, and repeated ticks settle where v = (v - 0.08) ×
                // 0.6, which is a steady fall of -0.12 per tick.
                double vy = mv.field_1351 - 0.08;
                if (vy < 0) vy *= 0.6;
                mv = new class_243(mv.field_1352, vy, mv.field_1350);
                this.method_18799(mv);
            }
            this.field_6017 = 0.0;
            this.method_5784(class_1313.field_6308, this.method_18798());
            // ground friction
            if (!this.method_5740() && this.method_24828()) {
                // The vertical factor of 0.0 also clears vertical speed on the ground. A hop's
                // 0.085 drops to 0.051 on the next grounded tick.
                this.method_18799(this.method_18798().method_18805(0.6, 0.0, 0.6));
            }
            this.updateOwlAnim();
            this.updateClinging();
            this.updateHeadLook();
            this.clientAmbientSound();
            return;
        }
        // Birds that are not client birds only track fade here; their movement comes from
        // elsewhere.
        if (this.method_73183().method_8608()) { this.updateClientFade(); return; }
        // server side: slow falling, then flyby or flee handling
        if (!this.method_5740() && this.method_18798().field_1351 < 0)
            this.method_18799(this.method_18798().method_18805(1, 0.6, 1));
        this.field_6017 = 0.0;
        if (this.flyby) { flybyTick(); return; }
        fleeTick();
    }

    // idle: watch for a scaring player (or water/rain); otherwise run the
    // takeoff -> fly -> disappear flee sequence
    private void fleeTick() {
        BirdState state = this.getBirdState();
        if (state == BirdState.IDLE) {
            // scare when a non-sneaking, non-spectator player comes close
            class_1657 player = this.method_73183().method_8604(this.method_23317(), this.method_23318(), this.method_23321(),
                DETECT_RADIUS, e -> e instanceof class_1657 pl && !pl.method_7325() && !pl.method_5715());
            if (player != null) {
                startFleeing(player);
            // birds in water take off
            } else if (this.method_5799()) {
                beginFlee(randomHorizontal());
            // occasionally take off in rain under open sky
            } else if (this.method_73183().method_8419() && this.field_5974.method_43048(80) == 0
                && this.method_73183().method_8311(this.method_24515())) {
                // A 1-in-80 chance per tick, about once every 4 s on average while rain falls on
                // an open-sky bird. A nearby player or water takes precedence.
                beginFlee(randomHorizontal());
            }
            return;
        }

        // A flee with no usable heading ends the bird at once instead of leaving it hovering.
        if (this.travelDir.method_1027() < 1.0e-6) { this.method_31472(); return; }
        // Incremented before the switch, so TAKEOFF covers fleeTicks 1-15, FLY 16-60 and DISAPPEAR
        // 61-100. Removal comes at 100, which is 5 s after takeoff.
        this.fleeTicks++;
        class_243 d = this.travelDir;
        switch (state) {
            case TAKEOFF -> {
                this.method_18800(d.field_1352 * 0.1, 0.24, d.field_1350 * 0.1);
                if (this.fleeTicks >= TAKEOFF_TICKS) setBirdState(BirdState.FLY);
            }
            case FLY -> {
                class_243 sway = windSway(d);
                this.method_18800(d.field_1352 * 0.4 + sway.field_1352, 0.22 + windBob() + avoidanceLift(d), d.field_1350 * 0.4 + sway.field_1350);
                faceTravel(d);
                // Multiples of 9 within fleeTicks 16-60 are 18, 27, 36, 45 and 54, which gives
                // five flap sounds per flee.
                if (this.fleeTicks % 9 == 0) playLocal(class_3417.field_14869, 0.3f, 1.5f);
                if (this.fleeTicks >= TAKEOFF_TICKS + FLY_TICKS) setBirdState(BirdState.DISAPPEAR);
            }
            case DISAPPEAR -> {
                class_243 sway = windSway(d);
                this.method_18800(d.field_1352 * 0.35 + sway.field_1352, 0.18 + windBob() + avoidanceLift(d), d.field_1350 * 0.35 + sway.field_1350);
                faceTravel(d);
                if (this.fleeTicks >= TAKEOFF_TICKS + FLY_TICKS + DISAPPEAR_TICKS) this.method_31472();
            }
            default -> { }
        }
        this.field_6007 = true;
    }

    // flyby crossing: straight travel or an orbit around circleCenter, then a
    // fade once the lifetime runs out, night falls (circling) or the player
    // has been passed.
    private void flybyTick() {
        this.flybyTicks++;
        if (this.circling) {
            circleTick();
        } else {
            straightFlyTick();
        }
        this.field_6007 = true;
        if (this.flybyTicks % 12 == 0) playLocal(class_3417.field_14869, 0.25f, 1.6f);
        if (!this.isFading()) {
            // The second half of each 24000-tick cycle counts as night.
            boolean night = this.method_73183().method_8532() % 24000L >= 12000L;
            // circling ends at night
            int lifetime = this.circling ? CIRCLE_LIFETIME : FLYBY_LIFETIME;
            boolean leaveAtNight = this.circling && night;
            // Checked only before fading begins, so fadeStartTick is set once.
            if (this.flybyTicks > lifetime || leaveAtNight || hasPassedPlayer()) {
                this.fading = true;
                this.fadeStartTick = this.flybyTicks;
            }
        } else if (this.flybyTicks - this.fadeStartTick >= FLYBY_FADE_TICKS) {
            // FLYBY_FADE_TICKS is also the alpha ramp length, so the bird is removed as its alpha
            // reaches 0.
            this.method_31472();
            return;
        }
        // Runs every tick, fading or not, so a bird with no player within 170 blocks is removed
        // without a fade.
        if (this.method_73183().method_18460(this, FLYBY_KEEP_RADIUS) == null) this.method_31472();
    }

    // fly on a constant heading with a gentle wind sway
    private void straightFlyTick() {
        class_243 d = this.travelDir;
        class_243 sway = windSway(d);
        this.method_18800(d.field_1352 * FLYBY_SPEED + sway.field_1352, windBob() + avoidanceLift(d), d.field_1350 * FLYBY_SPEED + sway.field_1350);
        faceTravel(d);
    }

    // orbit circleCenter: chase a point moving along the circle; the bird
    // faces where it flies.
    private void circleTick() {
        this.circleAngle += CIRCLE_ANGULAR;
        double tx = this.circleCenter.field_1352 + Math.cos(this.circleAngle) * this.circleRadius;
        double tz = this.circleCenter.field_1350 + Math.sin(this.circleAngle) * this.circleRadius;
        class_243 target = new class_243(tx, this.circleCenter.field_1351, tz);
        class_243 toTarget = target.method_1020(this.method_73189());
        // At the default radius of 10, the target point advances 0.05 × 10 = 0.5 blocks per tick,
        // while each step here is scaled to 0.22. The bird therefore trails the target on a
        // tighter path and keeps pace only for radii up to 4.4. When it sits within 0.01 blocks of
        // the target, it keeps its last heading instead.
        class_243 v = toTarget.method_1027() < 1.0e-4 ? this.travelDir : toTarget.method_1029().method_1021(FLYBY_SPEED);
        this.method_18800(v.field_1352, v.field_1351 * 0.6 + windBob(), v.field_1350);
        this.travelDir = new class_243(v.field_1352, 0, v.field_1350);
        faceTravel(this.travelDir);
    }

    // has the flyby moved more than PASS_DISTANCE beyond the player along its heading?
    private boolean hasPassedPlayer() {
        if (this.circling) return false;  // circling ends on lifetime / night, not by crossing the player
        // Searches 256 blocks, wider than FLYBY_KEEP_RADIUS, so the keep-radius check in flybyTick
        // usually removes a lone bird before this fallback matters.
        class_1657 p = this.method_73183().method_18460(this, 256.0);
        if (p == null) return true;  // no player nearby -> done
        class_243 rel = this.method_73189().method_1020(p.method_73189());
        // Dot product of the bird's offset from the player with the unit heading. With a heading
        // of +X, the bird at x = 30 and the player at x = 5, the result is 25 > 22, so the bird
        // counts as passed.
        return rel.field_1352 * this.travelDir.field_1352 + rel.field_1350 * this.travelDir.field_1350 > PASS_DISTANCE;
    }

    /** Slight lift when a block with collision lies just ahead. */
    private double avoidanceLift(class_243 horizontalDir) {
        // The probe point is 2.5 blocks ahead along the heading and 0.3 up; any collision shape
        // there adds 0.18 upward.
        class_243 ahead = this.method_73189().method_1031(horizontalDir.field_1352 * 2.5, 0.3, horizontalDir.field_1350 * 2.5);
        class_2338 p = class_2338.method_49638(ahead);
        if (!this.method_73183().method_8320(p).method_26220(this.method_73183(), p).method_1110()) {
            return 0.18;
        }
        return 0.0;
    }

    private static void recordScared(BirdEntity bird) {
        BirdSpecies species = bird.getSpecies();
        if (species != null) {
            BirdAchievements.recordScared(species.id());
        }
    }

    /** Flee from a player; client birds also startle nearby idle client birds,
     *  each taking off away from the player with a +-60deg spread. */
    private void startFleeing(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            // The criterion fires for any server-side player. The local award and per-species
            // count below happen only for client birds.
            ModCriteria.SCARE_BIRD.trigger(serverPlayer);
        }
        if (this.clientBird) {
            BirdAchievements.award(BirdAchievements.SCARE);
            recordScared(this);
            // Neighbours go through beginFlee, not startFleeing, so a startle spreads only one
            // step and never chains. They are launched before this bird, which is still IDLE at
            // that point and is excluded only by the other != this test.
            for (BirdEntity other : this.method_73183().method_18467(BirdEntity.class,
                    this.method_5829().method_1014(GROUP_STARTLE_RADIUS))) {
                if (other != this && other.clientBird && !other.flyby && other.getBirdState() == BirdState.IDLE) {
                    class_243 otherAway = horizontal(other.method_73189().method_1020(player.method_73189()));
                    other.beginFlee(rotateY(otherAway, (this.field_5974.method_43058() - 0.5) * Math.toRadians(120.0)));
                    recordScared(other);
                }
            }
        }
        class_243 away = horizontal(this.method_73189().method_1020(player.method_73189()));
        // Spread of ±100°, so the escape heading can swing up to 10° past perpendicular to the
        // line away from the player.
        double angle = (this.field_5974.method_43058() - 0.5) * Math.toRadians(200.0);
        beginFlee(rotateY(away, angle));
    }

    private static class_243 horizontal(class_243 v) {
        class_243 h = new class_243(v.field_1352, 0, v.field_1350);
        // An offset too small to steer by falls back to +X, so callers always get a direction even
        // when the bird stands on the player.
        if (h.method_1027() < 1.0e-4) return new class_243(1, 0, 0);
        return h.method_1029();
    }

    private void faceTravel(class_243 dir) {
        // A zero heading would give no meaningful yaw, so the previous facing is kept.
        if (dir.field_1352 == 0 && dir.field_1350 == 0) return;
        float yaw = (float) (-class_3532.method_15349(dir.field_1352, dir.field_1350) * (180.0 / Math.PI));
        // The same yaw goes to all four fields so none lags behind the heading.
        this.method_36456(yaw);
        this.field_5982 = yaw;
        this.field_6283 = yaw;
        this.field_6241 = yaw;
    }

    /** Turbulent vertical bob - layered non-harmonic sines like wind gusts,
     *  phase-shifted per bird by its entity id. */
    private double windBob() {
        double t = this.field_6012 + this.method_5628() * 13.0;
        // Each sine stays within ±1, so the bob stays within ±0.044 per tick. Periods of about 48
        // and 103 ticks keep the pattern from repeating quickly.
        return (Math.sin(t * 0.13) + Math.sin(t * 0.061)) * 0.022;
    }

    /** Sideways wind-drift perpendicular to the travel heading. */
    private class_243 windSway(class_243 dir) {
        // Perpendicular to the heading: (x, z) becomes (-z, x). A +X heading sways along Z.
        class_243 perp = new class_243(-dir.field_1350, 0, dir.field_1352);
        // Sway reaches at most ±0.06, with a period of about 57 ticks.
        double s = Math.sin((this.field_6012 + this.method_5628() * 7.0) * 0.11) * 0.06;
        return perp.method_1021(s);
    }

    // Rotate v about the Y axis by `angle` radians (result is horizontal).
    private static class_243 rotateY(class_243 v, double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new class_243(v.field_1352 * cos - v.field_1350 * sin, 0, v.field_1352 * sin + v.field_1350 * cos);
    }

    private boolean isOwl() { return getSpecies() == BirdSpecies.OWL; }
    private boolean isDay() { return this.method_73183().method_8532() % 24000L < 12000L; }

    private void updateOwlAnim() {
        if (!isOwl()) return;
        if (hootTicks > 0) hootTicks--;
        if (lookTicks > 0) lookTicks--;
        boolean idle = !isDay() && hootTicks == 0 && lookTicks == 0
            && this.getBirdState() == BirdState.IDLE;
        // A 1-in-200 chance per idle night tick, about once every 10 s.
        if (idle && this.field_5974.method_43048(200) == 0) lookTicks = LOOK_TICKS;
    }

    /** Woodpecker on a tree: finish the current peck, and every 6-14 s drum on
     *  the trunk (sound, then the peck animation DRUM_ANIM_DELAY ticks later). */
    private void updateClinging() {
        if (!this.clinging) return;
        // Counting the peck down before the delay hand-off lets a new peck start at the full
        // PECK_TICKS.
        if (peckTicks > 0) peckTicks--;
        // the peck animation starts peckDelay ticks after the drum sound
        if (peckDelay > 0 && --peckDelay == 0) peckTicks = PECK_TICKS;
        if (--drumCooldown <= 0) {
            // 120-279 ticks (6-14 s). This always exceeds DRUM_ANIM_DELAY + PECK_TICKS (36), so
            // pecks never overlap.
            drumCooldown = 120 + this.field_5974.method_43048(160);
            playLocal(ModSounds.BIRD_WOODPECKER_DRUM, 1.0f, 0.95f + this.field_5974.method_43057() * 0.1f);
            peckDelay = DRUM_ANIM_DELAY;
        }
    }

    // --- client head look-around (idle only) ---
    // Smoothly turns the head toward a small random yaw; otherwise eases back
    // to straight ahead. Purely render-side.
    private void updateHeadLook() {
        // The previous values are kept before updating so the renderer can interpolate between
        // last and current tick.
        headLookYawO = headLookYaw;
        headLookPitchO = headLookPitch;
        if (this.flyby || this.clinging || this.getBirdState() != BirdState.IDLE) {
            headTargetYaw = 0f;  // face the direction of travel
        } else {
            if (--headLookTimer <= 0) {          // pick a fresh glance every ~2.5-7s
                headLookTimer = 50 + this.field_5974.method_43048(90);
                // The zero appears twice, giving a 1-in-3 chance of looking straight ahead and
                // 1-in-6 for each side angle.
                float[] choices = {-15f, -8f, 0f, 0f, 8f, 15f};
                headTargetYaw = choices[this.field_5974.method_43048(choices.length)];
            }
        }
        // ease toward the target yaw and back to level pitch
        headLookYaw += (headTargetYaw - headLookYaw) * 0.07f;
        headLookPitch += (0f - headLookPitch) * 0.1f;
    }

    /** Render-facing head offsets (interpolated) for the renderer's head rotations. */
    public float headLookYaw(float pt) { return class_3532.method_16439(pt, headLookYawO, headLookYaw); }
    public float headLookPitch(float pt) { return class_3532.method_16439(pt, headLookPitchO, headLookPitch); }

    /** Client-side idle browsing: small irregular hops around the perch. Gated
     *  to IDLE + ground so it never fires mid-flee; the owl stays still by day. */
    private void idleHop() {
        // Grounded only, so hops never chain in mid-air.
        if (this.flyby || this.clinging || this.getBirdState() != BirdState.IDLE || !this.method_24828()) return;
        if (isOwl() && isDay()) return;
        // The anchor is set on the first grounded idle tick and kept afterwards.
        if (this.homePos == null) this.homePos = this.method_73189();
        if (--this.hopCooldown > 0) return;
        // Hops come every 25-74 ticks.
        this.hopCooldown = 25 + this.field_5974.method_43048(50);
        class_243 offset = this.method_73189().method_1020(this.homePos);
        class_243 fromHome = new class_243(offset.field_1352, 0, offset.field_1350);
        class_243 dir;
        if (fromHome.method_1033() > 4.0) {
            dir = rotateY(fromHome.method_1029().method_1021(-1), (this.field_5974.method_43058() - 0.5) * Math.toRadians(90.0));
        } else {
            double a = this.field_5974.method_43058() * Math.PI * 2;
            dir = new class_243(Math.cos(a), 0, Math.sin(a));
        }
        // Each hop launches at 0.085 horizontally and 0.17 up.
        this.method_18800(dir.field_1352 * 0.085, 0.17, dir.field_1350 * 0.085);
        faceTravel(dir);
    }

    /** Client-side idle calls: more frequent around dawn, silent in rain,
     *  owls call only at night and other birds only by day. */
    private void clientAmbientSound() {
        if (this.flyby || this.getBirdState() != BirdState.IDLE) return; // flyby/flee-cycle own their sounds
        if (--this.ambientCooldown > 0) return;
        BirdSpecies species = getSpecies();
        // With no species, the bird retries after 200 ticks.
        if (species == null) { this.ambientCooldown = 200; return; }
        boolean owl = species == BirdSpecies.OWL;
        long t = this.method_73183().method_8532() % 24000L;
        boolean chorus = t >= 22_000L || t <= 1_000L;
        // Owls wait 300-599 ticks. Other birds wait 60-139 ticks in the chorus window and 300-699
        // ticks otherwise.
        this.ambientCooldown = owl ? 300 + this.field_5974.method_43048(300)
            : (chorus ? 60 : 300) + this.field_5974.method_43048(chorus ? 80 : 400);
        // The cooldown is already reset above, so a call skipped for rain or time of day still
        // waits a full interval.
        if (this.method_73183().method_8419()) return;
        boolean day = isDay();
        if (owl ? day : !day) return;
        // A chirpRange of 32 gives volume 2.0; 16 gives 1.0.
        float chirpVolume = (float) (BirdConfig.get().chirpRange / 16.0);
        playLocal(species.sound(), chirpVolume, 0.9f + this.field_5974.method_43057() * 0.2f);
        if (owl) this.hootTicks = HOOT_TICKS;
    }

    /** Play a sound locally at this bird, scaled by the global volume config;
     *  skipped when the resulting volume is zero. */
    private void playLocal(class_3414 sound, float volume, float pitch) {
        // For example, 0.6 × a configured volume of 0.5 plays at 0.3. A zero or negative
        // configured volume mutes every sound routed here.
        float v = (float) (volume * BirdConfig.get().volume);
        if (v <= 0f) return;
        this.method_73183().method_8486(this.method_23317(), this.method_23318(), this.method_23321(),
            sound, this.method_5634(), v, pitch, false);
    }

    /** Each client tracks its own fade start: a fading flyby, or a fleeing
     *  bird in the fly/disappear states. */
    private void updateClientFade() {
        BirdState s = this.getBirdState();
        // Flybys also stay in FLY for their whole life, so the state test applies only to
        // non-flybys. Without that, every flyby would start fading the moment it spawned; flybys
        // fade only through the fading flag.
        boolean fading = this.isFading()
            || (!this.isFlyby() && (s == BirdState.FLY || s == BirdState.DISAPPEAR));
        if (fading) {
            // The start tick is captured once and held until fading stops, when it resets to -1.
            if (this.clientFadeStart < 0) this.clientFadeStart = this.field_6012;
        } else {
            this.clientFadeStart = -1;
        }
    }

    /** 0..1 alpha the renderer applies. 1 = fully opaque. */
    public float getRenderAlpha() {
        // Fade-out takes precedence over fade-in. Example: 40 ticks into a flee fade gives 1 -
        // 40/85 ≈ 0.53, and tick 15 after spawn fades in to 0.5.
        if (this.clientFadeStart >= 0) {
            float dur = this.isFlyby() ? FLYBY_FADE_TICKS : FADE_TICKS;
            return class_3532.method_15363(1.0f - (this.field_6012 - clientFadeStart) / dur, 0f, 1f);
        }
        // fade in over the first FADE_IN_TICKS after spawn
        if (this.field_6012 < FADE_IN_TICKS) return class_3532.method_15363(this.field_6012 / (float) FADE_IN_TICKS, 0f, 1f);
        return 1.0f;
    }

    /** Which animation clip this entity plays. Flybys always show the fly
     *  clip; idle woodpeckers and owls have their own clips. */
    public String currentAnimation() {
        if (this.flyby) return "fly";
        return switch (this.getBirdState()) {
            case TAKEOFF -> "takeoff";
            case FLY -> "fly";
            case DISAPPEAR -> "disappear";
            case IDLE -> {
                if (this.clinging) yield this.peckTicks > 0 ? "peck" : "idle2";
                if (isOwl()) {
                    // By day an owl shows sleep even if a hoot or look is still counting down.
                    if (isDay()) yield "sleep";
                    if (hootTicks > 0) yield "hoot";
                    if (lookTicks > 0) yield "look";
                }
                yield "idle";
            }
        };
    }

    /** Seconds into the bird's currently active animation clip. */
    public float animationSeconds(float partialTick) {
        if (this.flyby) return (this.flybyTicks + partialTick) / 20.0f * 2.0f;
        // Non-idle clips play at double rate, so the 15-tick takeoff covers 1.5 s of clip time.
        float speed = this.getBirdState() == BirdState.IDLE ? 1.0f : 2.0f;
        return switch (this.getBirdState()) {
            // Each flee case subtracts the ticks of the earlier stages so its clip starts at 0.
            // For example, fleeTicks 30 in FLY gives (30 - 15) / 20 × 2 = 1.5 s.
            case TAKEOFF -> (this.fleeTicks + partialTick) / 20.0f * speed;
            case FLY -> (this.fleeTicks - TAKEOFF_TICKS + partialTick) / 20.0f * speed;
            case DISAPPEAR -> (this.fleeTicks - TAKEOFF_TICKS - FLY_TICKS + partialTick) / 20.0f * speed;
            case IDLE -> {
                if (this.clinging && peckTicks > 0) yield (PECK_TICKS - peckTicks + partialTick) / 20.0f;
                if (isOwl() && !isDay() && hootTicks > 0) yield (HOOT_TICKS - hootTicks + partialTick) / 20.0f;
                if (isOwl() && !isDay() && lookTicks > 0) yield (LOOK_TICKS - lookTicks + partialTick) / 20.0f;
                yield (this.field_6012 + partialTick) / 20.0f;
            }
        };
    }

    /** Start the takeoff -> fly -> disappear sequence heading along awayDir.
     *  Ignored unless the bird is idle. */
    public void beginFlee(class_243 awayDir) {
        // The IDLE guard makes repeated calls harmless: a bird already fleeing keeps its first
        // heading and timing.
        if (this.getBirdState() != BirdState.IDLE) return;
        this.clinging = false;                 // scared off the bark: leave the tree pose before takeoff
        this.travelDir = horizontal(awayDir);
        this.fleeTicks = 0;
        this.method_5942().method_6340();
        this.method_5875(true);
        faceTravel(this.travelDir);
        setBirdState(BirdState.TAKEOFF);
        playLocal(class_3417.field_14869, 0.6f, 1.6f);
        spawnFeathers();
    }

    /** Feather particles on takeoff. */
    private void spawnFeathers() {
        // A class_3218 level gets one call for all 14 feathers with spread 0.25/0.2/0.25. Any
        // other level spawns 14 one by one with matching random offsets.
        if (this.method_73183() instanceof class_3218 sl) {
            sl.method_65096(class_2398.field_23956,
                this.method_23317(), this.method_23318() + 0.3, this.method_23321(), 14, 0.25, 0.2, 0.25, 0.01);
        } else {
            for (int i = 0; i < 14; i++)
                this.method_73183().method_8406(class_2398.field_23956,
                    this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.5,
                    this.method_23318() + 0.3 + this.field_5974.method_43058() * 0.3,
                    this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.5, 0, 0.02, 0);
        }
    }

    /** Make this bird a flyby: drift horizontally along direction until it has
     *  passed the player or its lifetime runs out, then fade out. */
    public void markFlyby(class_243 direction) {
        this.flyby = true;
        // flat horizontal heading
        this.travelDir = horizontal(direction);
        this.flybyTicks = 0;
        this.method_5875(true);
        // config: fly through leaves without block collision
        this.field_5960 = BirdConfig.get().throughLeaves;
        this.method_5971();
        // Starts at the same FLYBY_SPEED as straightFlyTick, so the first tick has no speed jump.
        this.method_18800(this.travelDir.field_1352 * FLYBY_SPEED, 0.0, this.travelDir.field_1350 * FLYBY_SPEED);
        faceTravel(this.travelDir);
        this.setBirdState(BirdState.FLY);
    }

    /** Make this bird a circling flyby: orbit {@code center} at
     *  {@code radius} until its lifetime runs out or night falls. */
    public void markCircling(class_243 center, double radius) {
        this.flyby = true;
        this.circling = true;
        this.circleCenter = center;
        this.circleRadius = radius;
        // start at the bird's current angle around the centre
        this.circleAngle = Math.atan2(this.method_23321() - center.field_1350, this.method_23317() - center.field_1352);
        this.flybyTicks = 0;
        this.method_5875(true);
        this.field_5960 = BirdConfig.get().throughLeaves;  // same leaf pass-through as straight flybys
        this.method_5971();
        // No initial velocity is set here; the first circleTick supplies it.
        this.setBirdState(BirdState.FLY);
    }

    private class_243 randomHorizontal() {
        double a = this.field_5974.method_43058() * Math.PI * 2;
        return new class_243(Math.cos(a), 0, Math.sin(a));
    }

    private static class ShortStrollGoal extends class_1379 {
        private final BirdEntity bird;

        ShortStrollGoal(BirdEntity bird) {
            super(bird, 0.5, 280);
            this.bird = bird;
        }

        @Override
        public boolean method_6264() {
            // Both overrides check IDLE, so the goal neither begins nor keeps running once the
            // bird leaves IDLE.
            return bird.getBirdState() == BirdState.IDLE && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return bird.getBirdState() == BirdState.IDLE && super.method_6266();
        }

        // wander target within 2 blocks horizontally, 1 vertically
        protected class_243 method_6302() {
            return class_5534.method_31527(bird, 2, 1);
        }
    }

    private static class IdleLookAtPlayerGoal extends class_1361 {
        private final BirdEntity bird;

        IdleLookAtPlayerGoal(BirdEntity bird) {
            super(bird, class_1657.class, 8.0F);
            this.bird = bird;
        }

        @Override
        public boolean method_6264() {
            return bird.getBirdState() == BirdState.IDLE && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return bird.getBirdState() == BirdState.IDLE && super.method_6266();
        }
    }

    private static class IdleRandomLookAroundGoal extends class_1376 {
        private final BirdEntity bird;

        IdleRandomLookAroundGoal(BirdEntity bird) {
            super(bird);
            this.bird = bird;
        }

        @Override
        public boolean method_6264() {
            return bird.getBirdState() == BirdState.IDLE && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return bird.getBirdState() == BirdState.IDLE && super.method_6266();
        }
    }
}

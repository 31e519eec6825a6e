/*
 * Simulates one racing runner on a play screen. Each frame, a(float) counts down timers, checks
 * this runner against the screen's collision list, picks up at most one item and moves the sprite
 * through updateMotion. Player calls, or updateThreats for runners with isTutorial set, trigger
 * jump, fly and fireBullet. Each temporary speed bonus is added to speedTarget when it starts and
 * taken off by a matching end method; resetToRun runs every end method before a new bonus is
 * applied. Stats come from GameBalance level lookups in the constructors and updateStats, and
 * comboEntries is a capped queue of shot types shown as HUD slots.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.codec.Tuning;
import com.me.runner.data.GameBalance;
import com.me.runner.data.MapLoader;
import com.me.runner.animation.AnimationLoader;
import com.me.runner.play.PlayScreen;
import com.me.runner.play.PlayScreen2;
import com.me.runner.play.PlayScreen3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import vn.mtx.actors.GameSprite;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.managers.SoundManager;
import vn.mtx.utils.UtilsOrigin;

/**
 * A GameSprite whose constructors add it, together with its trail group and attached effects, to
 * screen.overlayGroup. The screen's screenType decides which PlayScreen subclass the screen is
 * cast to in several places.
 */
public final class RunnerPlayer extends GameSprite {
    public static int TIER_SIX = 6, TIER_FIVE = 5, TIER_FOUR = 4, TIER_THREE = 3, TIER_TWO = 2, TIER_ONE = 1;
    /**
     * jump() advances state with state++, so STATE_JUMP must stay STATE_RUN + 1 and STATE_FALL
     * must stay STATE_JUMP + 1.
     */
    public static int STATE_RUN = 1, STATE_JUMP = 2, STATE_FALL = 3, STATE_SLIDE = 4, STATE_HIT = 5, STATE_DEAD = 6;

    /**
     * Length in seconds of a fly slide. The constructors replace it with
     * GameBalance.getFlyDuration.
     */
    float jumpDuration = 1.5f;
    /**
     * Death delay: die() copies it into stunTimer, and a(float) respawns the runner when that
     * timer reaches zero.
     */
    public float hitStunTime = 2.0f;
    /**
     * Length of the takeHit recovery. It sets both slideTimer and the delay before RecoverEndTask
     * runs.
     */
    public float recoilTime = 2.0f;
    public float baseSpeed = 250f;
    float comboDuration = 3.0f;
    /**
     * Energy regeneration in a(float) stops once another step would reach this ceiling.
     */
    float boostCap = 100.0f;
    /**
     * Energy regenerated per second: GameBalance.getBulletCapacity divided by 60, so a capacity of
     * 120 gives 2 energy per second.
     */
    float fireDelay = 1.0f;
    /**
     * Energy spent by fly(); fly refuses to start while energy is below it.
     */
    float shotCost = 20.0f;
    /**
     * Speed added to speedTarget for the length of a fly slide and taken off again in endJump.
     */
    public float jumpImpulse = 200.0f;
    /**
     * Extra speed for each combo step. comboCount indexes it, so comboCount may only hold 0 to 4
     * when it is read.
     */
    public float[] comboBoosts = new float[5];
    /**
     * -1 means no combo is active; resetToRun only calls endCombo when this is 0 or more.
     */
    public int comboCount = -1;
    public float doubleJumpBoost = 200.0f;
    /**
     * Subtracted from speedTarget by takeHit and added back by endRecover, so the two calls must
     * pair.
     */
    float dodgeBoost = 200.0f;
    /**
     * Passed to every Bullet2 created by fireBullet. It is set from GameBalance.getBulletDamage.
     */
    float maxSpeed = 500.0f;
    /**
     * Capacity of comboEntries and number of HUD slots. It is set from
     * GameBalance.getDoubleJumpCount, but a menu HUD loop in the first constructor runs before
     * that assignment and so uses the initial 3.
     */
    int bulletCount = 3;
    /**
     * Energy each fireBullet shot costs. The energy is only deducted when a projectile is actually
     * created.
     */
    float bombCost = 4.0f;
    /**
     * Energy a second jump costs; jump() refuses a jump from STATE_JUMP while energy is below it.
     */
    float attackCost = 4.0f;

    /**
     * canRecover lets fly and a fly pickup cancel an active dustEffect recovery. canRest lets a
     * sliding runner ignore bird items. Both are always true outside map screens.
     */
    boolean canRecover = false, canRest = false;
    /**
     * shieldDuration is the cooldown fly() puts into dashTimer. shootRecallMax is the interval
     * between automatic shot checks in updateThreats.
     */
    float shieldDuration = 5.0f, shootRecallMax = 2.0f;
    /**
     * jumpVelocity is the vertical velocity a jump starts with. boostVelocity is the one used by
     * fly and by the double-jump pickup. yRange appears in the rival test in updateThreats.
     */
    float jumpVelocity = 1.25f, boostVelocity = 1.6f, yRange = 20f;
    /**
     * In updateThreats, the trigger window starts (difficulty - 1) * spawnSpacing units earlier.
     * stepHeight limits how far below the next collision's b() the runner may be when it
     * auto-jumps.
     */
    float stepHeight = 250f, spawnSpacing = 0.0f;
    /**
     * slideTimer counts down the takeHit recovery, stunTimer the death delay, and shieldTimer the
     * shield display. Each is clamped at zero.
     */
    float slideTimer = 0.0f, stunTimer = 0.0f, shieldTimer = 0.0f;
    /**
     * currentSpeed moves toward speedTarget at 500 units per second. verticalVelocity multiplies
     * gravity: negative values move k() down and positive values move it up.
     */
    public float speedTarget = baseSpeed, currentSpeed = 0.0f, verticalVelocity = -1.0f;
    /**
     * Vertical units per second for each unit of verticalVelocity.
     */
    float gravity = 250f, energy = 50.0f;

    // grounded == true means gravity is applied this frame
    boolean movable = true, grounded = true;
    /**
     * Holds one of the STATE_ constants. The branch taken in a(float) depends on it.
     */
    public int state = STATE_RUN;
    /**
     * Trail mode: 0 is none, 1 spawns trails with isShadow false (double jump, combo), and 2
     * spawns them with isShadow true (fly).
     */
    int effectType = 0;
    /**
     * Set by the boot-jump pickup so that a second pickup cannot add doubleJumpBoost again until
     * endDoubleJump runs.
     */
    public boolean doubleJumped = false;
    /**
     * Queue of shot entries with the newest at the end. fireBullet and updateThreats read and
     * remove the last one, and addComboText drops the first one when the queue is full.
     */
    public ArrayList<Bullet> comboEntries = new ArrayList<Bullet>();
    public int coins = 0;

    /**
     * Fly cooldown. When it runs out, a(float) plays rushReadySound once and sets rechargeReady.
     */
    float dashTimer = 0.0f;
    /**
     * Remaining fly time. The autoRun slide animation in a(float) reads it.
     */
    float jumpTimeLeft = jumpDuration, shootCountdown = shootRecallMax;
    /**
     * Set once progressRatio passes 1.
     */
    public boolean reachedEnd = false;
    /**
     * Set to 10 by a namcham pickup and counted down to zero each frame.
     */
    public float powerTimer = 0.0f;
    float animTime = 0.0f;

    public PlayScreen screen;
    /**
     * Only the second constructor sets it. It stops jump and fall animations from replacing the
     * current one and drives the animTime formula used while sliding.
     */
    boolean autoRun = false;
    /**
     * When set, a(float) calls updateThreats, no shield or arrow actors exist, and sounds and
     * screen penalties are skipped.
     */
    boolean isTutorial;
    public String characterName;
    public int difficulty;

    Animation runAnim, jumpAnim, jumpxAnim, fallAnim, currentAnim;
    TextureRegion currentFrame;

    /**
     * Progress marker on the HUD. Its b() value is recomputed from progressRatio each frame.
     */
    ImageActor avatarImage;
    public Group effectGroup;
    public AttachedEffect dustEffect;
    public ImageActor shieldImage;
    /**
     * Only created on SCREEN_MENU screens; setup for other screen types leaves it null.
     */
    FloatingLabel flyLabel;
    BulletActor explosionEffect;
    public Group arrowGroup;

    /**
     * gameTime of the last trail spawn, used to limit trails to one every 0.1 seconds.
     */
    float lastEffectTime = 0;
    public boolean onScreen = true;
    /**
     * gameTime when the runner was marked off screen. a(float) respawns it 6 seconds later.
     */
    float offScreenTime = 0.0f;
    /**
     * Cleared by fly(). It lets the cooldown-ready sound play only once per cooldown.
     */
    boolean rechargeReady = true;
    /**
     * gameTime of the last automatic ICE refill on menu screens.
     */
    float lastWarnTime = 0.0f;

    /**
     * Index of the last collision that triggered an automatic jump or fly, so the same ledge does
     * not trigger again.
     */
    int lastSpikeIndex = 0;
    /**
     * Set by a boot-jump pickup for runners with isTutorial set. It blocks automatic jumps until
     * verticalVelocity is no longer positive.
     */
    boolean fireLocked = false;
    /**
     * hitCount counts deaths and missCount counts takeHit calls. On map screens they are compared
     * with levelData.maxDeaths and levelData.maxHits.
     */
    int hitCount = 0, missCount = 0;
    /**
     * Start indices for the collision, item and stage scans. A value of -1 means no scan has
     * matched yet; respawnAt restores these values.
     */
    public int lastItemIndex = -1, lastCollisionIndex = -1, lastStageIndex = -1;
    /**
     * Time spent with gravity applied. updateMotion uses it to make falls speed up and rises slow
     * down over time.
     */
    float airTime = 0.0f;
    /**
     * Limits of the vertical bob applied while sliding without gravity.
     */
    public float minBobY = -3, maxBobY = 3;
    public float bobOffset = 0;
    public int bobDirection = -1;
    public int bonusStacks = 0;
    /**
     * Kept so that endJump, endCombo, endRecover and takeHit can pass the running delayed action
     * to b().
     */
    Action fallAction, comboAction, hitAction;

    /**
     * Builds a runner from frames in the main atlas named after name. Each level parameter feeds
     * the GameBalance getter assigned below, whatever its parameter name suggests.
     */
    public RunnerPlayer(PlayScreen screen, float x, float y, boolean isTutorial, String name, int comboLevel, int reloadLevel, int shieldLevel, int rushLevel, int shotLevel, int powerLevel, int spinLevel, int jumpLevel, int difficultyLevel) {
        // The first run frame is created here only to supply m() and n() to the GameSprite
        // constructor; runAnim is rebuilt further down.
        super(AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-", 6, 0.15f).a(0, true).m(), AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-", 6, 0.15f).a(0, true).n(), false);
        setRegion(AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-", 6, 0.15f).a(0, true), true);

        TextureRegion avatarRegion;
        ImageActor[] orbViews;
        this.screen = screen;
        this.isTutorial = isTutorial;
        characterName = name;
        difficulty = difficultyLevel;

        // spawnSpacing is 25 only for charLevel 0 with mapVariant up to 4, otherwise 10. With
        // difficulty 3 it makes automatic jumps start 50 or 20 units earlier.
        if (MapLoader.charLevel == 0 && MapLoader.mapVariant <= 4)
            spawnSpacing = 25.0f;
        else
            spawnSpacing = 10.0f;

        // Example: difficulty 2, charLevel 0, mapVariant 3 gives 0.5*2*5*12 = 60. Difficulty 2,
        // charLevel 1, mapVariant 6 gives 0.15*2*4*9 = 10.8. Non-map screens use 20.
        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            if (MapLoader.charLevel == 0 && MapLoader.mapVariant <= 4)
                shootRecallMax = 0.5f * difficultyLevel * (5 - MapLoader.charLevel) * (15 - MapLoader.mapVariant);
            else
                shootRecallMax = 0.15f * difficultyLevel * (5 - MapLoader.charLevel) * (15 - MapLoader.mapVariant);
        } else {
            shootRecallMax = 20f;
        }

        // The first shot countdown is a random whole number below shootRecallMax so runners do not
        // fire together. At 2 or less the initial 2.0 is kept, because nextInt needs a positive
        // bound.
        Random rand = new Random();
        if (shootRecallMax > 2)
            shootCountdown = rand.nextInt((int) shootRecallMax);
        System.out.println("shootRecallAIMax" + shootRecallMax);

        // Run uses 6 frames at 0.15 s, jump 2 at 0.3 s, the second-jump animation 3 at 0.15 s, and
        // fall 2 at 0.3 s.
        runAnim = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-", 6, 0.15f);
        jumpAnim = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-jump-", 2, 0.3f);
        jumpxAnim = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-jumpx-", 3, 0.15f);
        fallAnim = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + name + "-fall-", 2, 0.3f);
        currentAnim = runAnim;
        currentFrame = currentAnim.a(0, true);
        setRegion(currentFrame, true);
        a(x, y);

        // Share of the course covered. On map screens it is (l()/2 + j() - startX) / (finishX -
        // startX), so with startX 0, finishX 10000 and a midpoint of 2500 it is 0.25. The default
        // is 0.5.
        float progressRatio = 0.5f;
        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            float playerX = j();
            progressRatio = (l() / 2 + playerX - ((PlayScreen3) screen).startX) / (((PlayScreen3) screen).finishX - ((PlayScreen3) screen).startX);
        } else if (isTutorial) {
            progressRatio = (j() + l() / 2 - 70f + 3000f) / 6000f;
        }

        avatarRegion = GameController.getMainAtlas().a("play/avatar-" + name);
        avatarImage = new ImageActor(avatarRegion.m(), avatarRegion.n(), false);
        avatarImage.setRegion(avatarRegion, true);
        // The marker is placed progressRatio * 435 along a track that is offset by half of
        // avatarImage.l().
        avatarImage.a(progressRatio * 435 + (PlayScreen.VIEW_WIDTH / 2.0f - avatarImage.l() / 2 + 15 - PlayScreen.DESIGN_HEIGHT / 2.0f), PlayScreen.DESIGN_HEIGHT - avatarImage.m());
        screen.moveGroup.c(avatarImage);

        // Only menu screens without isTutorial get this top-left row. It fills
        // PlayScreen2.heartIcons in place, so such screens must be PlayScreen2 instances.
        if (screen.screenType == PlayScreen.SCREEN_MENU && !isTutorial) {
            TextureRegion slotRegion = GameController.getMainAtlas().a("play/bullet-slot");
            for (int i = 0; i < bulletCount; i++) {
                ImageActor slotView = new ImageActor(slotRegion.m(), slotRegion.n(), false);
                slotView.setRegion(slotRegion, true);
                // Icons are spaced 40 units apart and shifted by (scaleDivisor - 1) * 12.
                slotView.a(PlayScreen.VIEW_WIDTH / 2.0f - 365 - slotView.l() / 2 + i * 40, PlayScreen.DESIGN_HEIGHT - 50 - slotView.m() / 2 - (screen.scaleDivisor - 1) * 12);
                screen.moveGroup.c(slotView);
            }

            avatarRegion = GameController.getMainAtlas().a("play/avatar-" + name);
            orbViews = ((PlayScreen2) screen).heartIcons;
            for (int i = 0; i < orbViews.length; i++) {
                orbViews[i] = new ImageActor(avatarRegion.m(), avatarRegion.n(), false);
                orbViews[i].setRegion(avatarRegion, true);
                orbViews[i].a(PlayScreen.VIEW_WIDTH / 2.0f - 365 - orbViews[i].l() / 2 + i * 40, PlayScreen.DESIGN_HEIGHT - 45 - orbViews[i].m() / 2 - (screen.scaleDivisor - 1) * 12);
                screen.moveGroup.c(orbViews[i]);
            }
        }

        // Stat lookups: comboLevel sets energy and regeneration, reloadLevel sets maxSpeed,
        // bulletCount and bombCost, shieldLevel sets the recoil and death times, rushLevel sets
        // baseSpeed, and shotLevel sets attackCost.
        energy = GameBalance.getEnergyCapacity(comboLevel);
        fireDelay = GameBalance.getBulletCapacity(comboLevel) / 60.0f;
        maxSpeed = GameBalance.getBulletDamage(reloadLevel);
        bulletCount = GameBalance.getDoubleJumpCount(reloadLevel);
        bombCost = GameBalance.getBulletReload(reloadLevel);
        recoilTime = GameBalance.getDieBlockTime(shieldLevel);
        hitStunTime = GameBalance.getDieBlockRange(shieldLevel);
        baseSpeed = GameBalance.getSpeedValue(rushLevel);
        attackCost = GameBalance.getDoubleJumpLimit(shotLevel);

        // Only map screens gate canRecover and canRest on powerLevel, with canRest needing
        // powerLevel 5 or more.
        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            canRecover = GameBalance.isFlyUnlocked(powerLevel);
            canRest = powerLevel >= 5;
        } else {
            canRecover = true;
            canRest = true;
        }

        jumpDuration = GameBalance.getFlyDuration(powerLevel);
        jumpTimeLeft = jumpDuration;
        // getFlyExtra, getBootSpeedExtra and getSuperJumpExtra all receive baseSpeed, so baseSpeed
        // must be assigned before them.
        jumpImpulse = GameBalance.getFlyExtra(baseSpeed, powerLevel);
        shotCost = GameBalance.getFlyCost(powerLevel);

        // One bonus for each of the five combo steps, indexed by the same i that comboCount later
        // holds.
        for (int i = 0; i < comboBoosts.length; i++) {
            comboBoosts[i] = GameBalance.getBootSpeedExtra(baseSpeed, spinLevel, i);
        }

        comboDuration = GameBalance.getBootSpeed(spinLevel);
        jumpVelocity = GameBalance.getSuperJumpMultiplier();
        boostVelocity = GameBalance.getSuperJumpHeight(jumpLevel);
        doubleJumpBoost = GameBalance.getSuperJumpExtra(baseSpeed, jumpLevel);

        // The character bonus runs after every base value is set, and speedTarget is copied
        // afterwards so the run starts at the adjusted baseSpeed.
        if (!isTutorial)
            GameBalance.applyCharacterBonus(this, powerLevel, spinLevel, jumpLevel);

        speedTarget = baseSpeed;
        effectGroup = new Group();
        effectGroup.b(0);
        effectGroup.c(0);
        dustEffect = new AttachedEffect(this);
        explosionEffect = new BulletActor(this, "explosion-");
        screen.overlayGroup.c(effectGroup);
        screen.overlayGroup.c(this);

        if (screen.screenType == PlayScreen.SCREEN_MENU) {
            flyLabel = new FloatingLabel(this);
            screen.overlayGroup.c(flyLabel);
        }

        screen.overlayGroup.c(dustEffect);
        screen.overlayGroup.c(explosionEffect);

        // shieldImage exists only when isTutorial is false, which is why its uses in a(float)
        // check !isTutorial.
        if (!isTutorial) {
            TextureRegion shieldRegion = GameController.getMainAtlas().a("play/shield");
            shieldImage = new ImageActor(shieldRegion.m(), shieldRegion.n(), false);
            shieldImage.setRegion(shieldRegion, true);
            shieldImage.a(false);
            screen.overlayGroup.c(shieldImage);
        }

        // Each pass also queues an ICE_TYPE entry, so the runner starts with bulletCount entries
        // in comboEntries.
        TextureRegion slotRegion = GameController.getMainAtlas().a("play/bullet-slot");
        for (int i = 0; i < bulletCount; i++) {
            if (!isTutorial) {
                ImageActor slotView = new ImageActor(slotRegion.m(), slotRegion.n(), false);
                slotView.setRegion(slotRegion, true);
                // Slots are centred around VIEW_WIDTH/2 + 230. With bulletCount 3 the offsets are
                // 188, 216 and 244, the same formula addComboText uses to move entries.
                slotView.a(PlayScreen.VIEW_WIDTH / 2.0f + 230 + i * 28 - bulletCount * 14, PlayScreen.DESIGN_HEIGHT - 85 - (screen.scaleDivisor - 1) * 10);
                screen.moveGroup.c(slotView);
            }
            addComboText(Bullet2.ICE_TYPE);
        }

        a(Touchable.disabled);

        // The arrow group is placed from j(), l(), k() and m() and is repositioned the same way
        // every frame in a(float).
        if (!isTutorial) {
            arrowGroup = new Group();
            arrowGroup.b(j() + l() / 2 - arrowGroup.l() / 2 + 3);
            arrowGroup.c(k() + m() + 3);
            screen.overlayGroup.c(arrowGroup);

            TextureRegion arrowRegion = GameController.getMainAtlas().a("play/muiten");
            ImageActor arrowView = new ImageActor(arrowRegion.m(), arrowRegion.n(), false);
            arrowView.setRegion(arrowRegion, true);
            arrowView.a(-arrowView.l() / 2, -arrowView.m() / 2);
            arrowGroup.c(arrowView);
            arrowView.resetState();
            // Three repeating pairs of 0.25 s steps: one using 0.25 values, one with ±14 offsets,
            // and one alternating 1.1 and 0.9, the last two with Interpolation.x.
            arrowView.a(Actions.b(Actions.a(Actions.b(0.25f), Actions.a(0.25f))));
            arrowView.a(Actions.b(Actions.a(Actions.b(0, 14, 0.25f, Interpolation.x), Actions.b(0, -14, 0.25f, Interpolation.x))));
            arrowView.a(Actions.b(Actions.a(Actions.c(1.1f, 1.1f, 0.25f, Interpolation.x), Actions.c(0.9f, 0.9f, 0.25f, Interpolation.x))));
        }
    }

    /**
     * Runner variant with isTutorial and autoRun forced on, using frames from the second atlas
     * under the MapLoader.getTypePrefix() folder. Because isTutorial is true, no shield, arrow,
     * slot views or character bonus are set up.
     */
    public RunnerPlayer(PlayScreen screen, float x, float y, String name, int comboLevel, int reloadLevel, int shieldLevel, int rushLevel, int shotLevel, int powerLevel, int spinLevel, int jumpLevel, int difficultyLevel) {
        super(AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-", 6, 0.15f).a(0, true).m(), AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-", 6, 0.15f).a(0, true).n(), false);
        setRegion(AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-", 6, 0.15f).a(0, true), true);

        TextureRegion avatarRegion;
        ImageActor[] orbViews;
        this.screen = screen;
        // Forced rather than taken from a parameter. Every !isTutorial block below is therefore
        // skipped.
        isTutorial = true;
        characterName = name;
        // Only this constructor enables autoRun, which keeps jump and fall animations from
        // replacing runAnim.
        autoRun = true;
        difficulty = difficultyLevel;

        if (MapLoader.charLevel == 0 && MapLoader.mapVariant <= 4)
            spawnSpacing = 25.0f;
        else
            spawnSpacing = 10.0f;

        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            if (MapLoader.charLevel == 0 && MapLoader.mapVariant <= 4)
                shootRecallMax = 0.5f * difficultyLevel * (5 - MapLoader.charLevel) * (15 - MapLoader.mapVariant);
            else
                shootRecallMax = 0.15f * difficultyLevel * (5 - MapLoader.charLevel) * (15 - MapLoader.mapVariant);
        } else {
            shootRecallMax = 20f;
        }

        Random rand = new Random();
        if (shootRecallMax > 2)
            shootCountdown = rand.nextInt((int) shootRecallMax);

        runAnim = AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-", 6, 0.15f);
        jumpAnim = AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-jump-", 2, 0.3f);
        jumpxAnim = AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-jumpx-", 3, 0.15f);
        fallAnim = AnimationLoader.createAnimation(GameController.getSecondAtlas(), "play/" + MapLoader.getTypePrefix() + "/" + name + "-fall-", 2, 0.3f);
        currentAnim = runAnim;
        currentFrame = currentAnim.a(0, true);
        setRegion(currentFrame, true);
        a(x, y);

        float progressRatio = 0.5f;
        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            float playerX = j();
            progressRatio = (l() / 2 + playerX - ((PlayScreen3) screen).startX) / (((PlayScreen3) screen).finishX - ((PlayScreen3) screen).startX);
        } else if (isTutorial) {
            progressRatio = (j() + l() / 2 - 70f + 3000f) / 6000f;
        }

        avatarRegion = GameController.getSecondAtlas().a("play/" + MapLoader.getTypePrefix() + "/avatar-" + name);
        avatarImage = new ImageActor(avatarRegion.m(), avatarRegion.n(), false);
        avatarImage.setRegion(avatarRegion, true);
        avatarImage.a(progressRatio * 435 + (PlayScreen.VIEW_WIDTH / 2.0f - avatarImage.l() / 2 + 15 - PlayScreen.DESIGN_HEIGHT / 2.0f), PlayScreen.DESIGN_HEIGHT - avatarImage.m());
        screen.moveGroup.c(avatarImage);

        // isTutorial is already true here, so this HUD block does not run for this constructor.
        if (screen.screenType == PlayScreen.SCREEN_MENU && !isTutorial) {
            TextureRegion slotRegion = GameController.getMainAtlas().a("play/bullet-slot");
            for (int i = 0; i < bulletCount; i++) {
                ImageActor slotView = new ImageActor(slotRegion.m(), slotRegion.n(), false);
                slotView.setRegion(slotRegion, true);
                slotView.a(PlayScreen.VIEW_WIDTH / 2.0f - 365 - slotView.l() / 2 + i * 40, PlayScreen.DESIGN_HEIGHT - 50 - slotView.m() / 2 - (screen.scaleDivisor - 1) * 12);
                screen.moveGroup.c(slotView);
            }

            avatarRegion = GameController.getMainAtlas().a("play/avatar-" + name);
            orbViews = ((PlayScreen2) screen).heartIcons;
            for (int i = 0; i < orbViews.length; i++) {
                orbViews[i] = new ImageActor(avatarRegion.m(), avatarRegion.n(), false);
                orbViews[i].setRegion(avatarRegion, true);
                orbViews[i].a(PlayScreen.VIEW_WIDTH / 2.0f - 365 - orbViews[i].l() / 2 + i * 40, PlayScreen.DESIGN_HEIGHT - 45 - orbViews[i].m() / 2 - (screen.scaleDivisor - 1) * 12);
                screen.moveGroup.c(orbViews[i]);
            }
        }

        energy = GameBalance.getEnergyCapacity(comboLevel);
        fireDelay = GameBalance.getBulletCapacity(comboLevel) / 60.0f;
        maxSpeed = GameBalance.getBulletDamage(reloadLevel);
        bulletCount = GameBalance.getDoubleJumpCount(reloadLevel);
        bombCost = GameBalance.getBulletReload(reloadLevel);
        recoilTime = GameBalance.getDieBlockTime(shieldLevel);
        hitStunTime = GameBalance.getDieBlockRange(shieldLevel);
        baseSpeed = GameBalance.getSpeedValue(rushLevel);
        attackCost = GameBalance.getDoubleJumpLimit(shotLevel);

        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            canRecover = GameBalance.isFlyUnlocked(powerLevel);
            canRest = powerLevel >= 5;
        } else {
            canRecover = true;
            canRest = true;
        }

        jumpDuration = GameBalance.getFlyDuration(powerLevel);
        jumpTimeLeft = jumpDuration;
        jumpImpulse = GameBalance.getFlyExtra(baseSpeed, powerLevel);
        shotCost = GameBalance.getFlyCost(powerLevel);

        for (int i = 0; i < comboBoosts.length; i++) {
            comboBoosts[i] = GameBalance.getBootSpeedExtra(baseSpeed, spinLevel, i);
        }

        comboDuration = GameBalance.getBootSpeed(spinLevel);
        jumpVelocity = GameBalance.getSuperJumpMultiplier();
        boostVelocity = GameBalance.getSuperJumpHeight(jumpLevel);
        doubleJumpBoost = GameBalance.getSuperJumpExtra(baseSpeed, jumpLevel);

        if (!isTutorial)
            GameBalance.applyCharacterBonus(this, powerLevel, spinLevel, jumpLevel);

        speedTarget = baseSpeed;
        effectGroup = new Group();
        effectGroup.b(0);
        effectGroup.c(0);
        dustEffect = new AttachedEffect(this);
        explosionEffect = new BulletActor(this, "explosion-");
        screen.overlayGroup.c(effectGroup);
        screen.overlayGroup.c(this);

        if (screen.screenType == PlayScreen.SCREEN_MENU) {
            flyLabel = new FloatingLabel(this);
            screen.overlayGroup.c(flyLabel);
        }

        screen.overlayGroup.c(dustEffect);
        screen.overlayGroup.c(explosionEffect);

        // With isTutorial set, only the ICE_TYPE queue entries are added and no slot views are
        // created.
        TextureRegion slotRegion = GameController.getMainAtlas().a("play/bullet-slot");
        for (int i = 0; i < bulletCount; i++) {
            if (!isTutorial) {
                ImageActor slotView = new ImageActor(slotRegion.m(), slotRegion.n(), false);
                slotView.setRegion(slotRegion, true);
                slotView.a(PlayScreen.VIEW_WIDTH / 2.0f + 230 + i * 28 - bulletCount * 14, PlayScreen.DESIGN_HEIGHT - 85);
                screen.moveGroup.c(slotView);
            }
            addComboText(Bullet2.ICE_TYPE);
        }

        a(Touchable.disabled);
    }

    /**
     * Recomputes the level-based stats. A negative level in any argument leaves everything
     * unchanged. Energy, maxSpeed, bulletCount and bombCost are not touched, and speedTarget is
     * reset to baseSpeed, which discards any active bonus.
     */
    public final void updateStats(int comboLevel, int shieldLevel, int rushLevel, int shotLevel, int powerLevel, int spinLevel, int jumpLevel) {
        if (comboLevel < 0 || shieldLevel < 0 || rushLevel < 0 || shotLevel < 0 || powerLevel < 0 || spinLevel < 0 || jumpLevel < 0) {
            return;
        }
        fireDelay = GameBalance.getBulletCapacity(comboLevel) / 60.0f;
        recoilTime = GameBalance.getDieBlockTime(shieldLevel);
        hitStunTime = GameBalance.getDieBlockRange(shieldLevel);
        baseSpeed = GameBalance.getSpeedValue(rushLevel);
        attackCost = GameBalance.getDoubleJumpLimit(shotLevel);
        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            canRecover = GameBalance.isFlyUnlocked(powerLevel);
            canRest = powerLevel >= 5;
        } else {
            canRecover = true;
            canRest = true;
        }
        jumpDuration = GameBalance.getFlyDuration(powerLevel);
        jumpTimeLeft = jumpDuration;
        jumpImpulse = GameBalance.getFlyExtra(baseSpeed, powerLevel);
        shotCost = GameBalance.getFlyCost(powerLevel);
        for (int i = 0; i < comboBoosts.length; i++) {
            comboBoosts[i] = GameBalance.getBootSpeedExtra(baseSpeed, spinLevel, i);
        }
        comboDuration = GameBalance.getBootSpeed(spinLevel);
        jumpVelocity = GameBalance.getSuperJumpMultiplier();
        boostVelocity = GameBalance.getSuperJumpHeight(jumpLevel);
        doubleJumpBoost = GameBalance.getSuperJumpExtra(baseSpeed, jumpLevel);
        if (!isTutorial)
            GameBalance.applyCharacterBonus(this, powerLevel, spinLevel, jumpLevel);
        speedTarget = baseSpeed;
    }

    public final float getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * Per-frame update. It moves the progress marker, handles off-screen respawn, then runs the
     * dead, hit or normal branch, and finally the automatic decisions or stage checks.
     */
    @Override
    public final void a(float delta) {
        float progressRatio;

        if (screen.screenType == PlayScreen.SCREEN_MAP) {
            float playerX = j();
            progressRatio = (l() / 2 + playerX - ((PlayScreen3) screen).startX) / (((PlayScreen3) screen).finishX - ((PlayScreen3) screen).startX);
        } else if (isTutorial) {
            // Runners with isTutorial set measure progress relative to screen.player: 0.5 when
            // level with it, 0 at 3000 units behind and 1 at 3000 ahead.
            progressRatio = (j() - screen.player.j() + 3000f) / 6000f;
        } else {
            progressRatio = 0.5f;
        }

        // The ratio is clamped to 0..1. Going past 1 sets reachedEnd and, for a runner without
        // isTutorial, calls onLoadComplete on every such frame.
        if (progressRatio > 1) {
            progressRatio = 1;
            reachedEnd = true;
            if (!isTutorial) {
                screen.onLoadComplete();
            }
        } else if (progressRatio < 0) {
            progressRatio = 0;
        }

        // The per-frame marker track uses 425 and an offset of -210, unlike the constructor's
        // placement.
        avatarImage.b(progressRatio * 425 + (PlayScreen.VIEW_WIDTH / 2.0f - avatarImage.l() / 2 - 210));

        // This check runs even while the screen is not running. After 6 seconds off screen the
        // runner reappears 3000 units plus screen.player.currentSpeed ahead of screen.player, at
        // height 450.
        if (!onScreen && screen.gameTime > offScreenTime + 6) {
            respawnAt(screen.player.j() + screen.player.currentSpeed + 3000f, 450.0f);
        }

        // No physics, timers or pickups happen while the screen is paused or the runner is off
        // screen.
        if (screen.running && onScreen) {
            super.a(delta);

            if (screen.running) {
                if (state == STATE_DEAD) {
                    // Wait out the death delay, then respawn on the next safe platform ahead.
                    stunTimer -= delta;

                    // Picks the first non-trap plane, in list order, whose x is beyond j(), and
                    // places the runner 20 units past it at plane.y plus plane.texture.n(). If
                    // there is none, it keeps j() and uses y 100.
                    if (stunTimer <= 0) {
                        float respawnX = j();
                        float respawnY = 100.0f;

                        UnitPlane plane;
                        Iterator<UnitPlane> iter = screen.backgroundGroup.planes.iterator();
                        while (iter.hasNext()) {
                            plane = iter.next();
                            if (respawnX < plane.x && plane.type != UnitPlane.typeTrap) {
                                respawnX = plane.x + 20;
                                respawnY = plane.texture.n() + plane.y;
                                break;
                            }
                        }

                        resetToRun();
                        currentSpeed = 0;
                        verticalVelocity = -1;
                        state = STATE_RUN;
                        a(respawnX, respawnY);
                        explosionEffect.launch(1.1f);
                    } else {
                        // While waiting out the death delay, gravity stays on, upward motion is
                        // cancelled and horizontal movement is off, so the body drops straight
                        // down.
                        grounded = true;
                        if (verticalVelocity > 0) {
                            verticalVelocity = 0;
                        }
                        movable = false;
                        updateMotion(delta);
                    }
                } else if (state != STATE_HIT) {
                    // On menu screens, every 2.5 seconds of gameTime adds an ICE entry, pushing
                    // out the oldest entry when the queue is full.
                    if (screen.screenType == PlayScreen.SCREEN_MENU && screen.gameTime > lastWarnTime + 2.5f) {
                        lastWarnTime = screen.gameTime;
                        addComboText(Bullet2.ICE_TYPE);
                    }

                    // Each timer is clamped at zero instead of going negative, so later tests such
                    // as dashTimer > 0 stay exact.
                    if (slideTimer - delta > 0) {
                        slideTimer -= delta;
                    } else {
                        slideTimer = 0.0f;
                    }

                    if (jumpTimeLeft - delta > 0) {
                        jumpTimeLeft -= delta;
                    } else {
                        jumpTimeLeft = 0;
                    }

                    if (!isTutorial) {
                        if (shieldTimer - delta > 0) {
                            shieldTimer -= delta;
                        } else {
                            shieldTimer = 0;
                            shieldImage.a(false);
                        }
                    }

                    // The first frame after the cooldown ends plays the ready sound; rechargeReady
                    // keeps it from repeating until fly() clears it again.
                    if (dashTimer - delta > 0) {
                        dashTimer -= delta;
                    } else {
                        dashTimer = 0;
                        if (!isTutorial && !rechargeReady) {
                            com.me.runner.gamelogic.SoundManager controller = screen.controller;
                            if (controller.rushReadySound != null) {
                                controller.assets.getAudio().onButtonPressed();
                                SoundManager.play(controller.rushReadySound, Tuning.slideFactor);
                            }
                            rechargeReady = true;
                        }
                    }

                    // Regeneration only applies if the result stays below boostCap. With fireDelay
                    // 2 and delta 0.016 energy rises by 0.032, and it stops one step short of 100.
                    if (energy + fireDelay * delta < boostCap) {
                        energy += fireDelay * delta;
                    }

                    if (powerTimer - delta > 0) {
                        powerTimer -= delta;
                    } else {
                        powerTimer = 0;
                    }

                    animTime += delta;
                    // The jump and fall animations get false as the second argument to a(), all
                    // others get true.
                    boolean animSync = (currentAnim != jumpAnim && currentAnim != fallAnim) ? true : false;
                    currentFrame = currentAnim.a(animTime, animSync);
                    setRegion(currentFrame, true);

                    // Both flags default to true each frame; the collision loop clears grounded on
                    // landing and movable on a horizontal block.
                    movable = true;
                    grounded = true;

                    ArrayList<Collision> collisionList = screen.collisions;
                    // testBounds is the box shifted by this frame's vertical step,
                    // gravity*delta*verticalVelocity. With 250, 0.02 and -1 that is 5 units down.
                    // moveBounds is shifted forward by currentSpeed*delta.
                    Rectangle testBounds = new Rectangle(j(), k() + gravity * delta * verticalVelocity, l(), m());
                    Rectangle moveBounds = new Rectangle(j() + currentSpeed * delta, k(), l(), m());

                    int startIdx = 0;
                    // Map screens resume from the last collision that contained j(), instead of
                    // scanning the whole list every frame.
                    if (screen.screenType == PlayScreen.SCREEN_MAP && lastCollisionIndex > 0) {
                        startIdx = lastCollisionIndex;
                    }

                    for (int i = startIdx; i < collisionList.size(); i++) {
                        Collision plane = collisionList.get(i);

                        // The scan stops at the first collision whose a() is 100 or more past j(),
                        // so the list must be ordered by a(). The collision whose span contains
                        // j() becomes lastCollisionIndex.
                        if (plane.a() - j() >= 100.0f) {
                            break;
                        } else if (j() > plane.a() && j() < plane.a() + plane.c()) {
                            lastCollisionIndex = i;
                        }

                        if (state != STATE_SLIDE) {
                            if (testBounds.a(plane)) {
                                // A vertical overlap while k() is below plane.b() stops the runner
                                // and sets STATE_FALL. Otherwise it is a landing: k() snaps to b()
                                // + d(), gravity is turned off and state returns to STATE_RUN.
                                if (k() < plane.b()) {
                                    resetToRun();
                                    currentSpeed = 0;
                                    verticalVelocity = -1;
                                    state = STATE_FALL;
                                } else {
                                    // The landing effect, sound and animation restart only happen
                                    // when arriving from a state other than STATE_RUN and the
                                    // effect's i() is false.
                                    if (state != STATE_RUN && !explosionEffect.i()) {
                                        explosionEffect.launch(0.6f);
                                        if (!isTutorial) {
                                            com.me.runner.gamelogic.SoundManager controller = screen.controller;
                                            if (controller.landSound != null) {
                                                controller.assets.getAudio().onButtonPressed();
                                                SoundManager.play(controller.landSound, Tuning.slideFactor);
                                            }
                                        }
                                        animTime = 0.0f;
                                    }
                                    grounded = false;
                                    c(plane.b() + plane.d());
                                    state = STATE_RUN;
                                    if (doubleJumped) {
                                        endDoubleJump();
                                    }
                                }
                            } else {
                                // With no vertical contact, the runner dies once k() + m() is at
                                // or below the lower b() of the current and next collisions. If
                                // lastCollisionIndex has no next entry, both limits are 0.
                                float minY = 0.0f;
                                float minY2 = 0.0f;
                                if (lastCollisionIndex < screen.collisions.size() - 1 && lastCollisionIndex >= 0) {
                                    minY = screen.collisions.get(lastCollisionIndex).b();
                                    minY2 = screen.collisions.get(lastCollisionIndex + 1).b();
                                }
                                if (k() + m() <= Math.min(minY, minY2)) {
                                    die();
                                }
                            }
                        } else if (autoRun) {
                            // The autoRun slide pins animTime at 0.6 for the first half, then adds
                            // the cube of the elapsed time times 0.127. With jumpDuration 2 and
                            // 0.5 s left that gives 0.6 + 3.375*0.127, about 1.03.
                            if (jumpTimeLeft > jumpDuration * 0.5f) {
                                animTime = 0.6f;
                            } else {
                                animTime = (float) (0.6f + Math.pow(jumpDuration - jumpTimeLeft, 3) * 0.127f);
                            }
                            grounded = false;
                        } else {
                            // A manual slide keeps gravity on only while verticalVelocity is
                            // positive, so the runner rises and then holds its height.
                            animTime = 0.6f;
                            grounded = false;
                            if (verticalVelocity > 0) {
                                grounded = true;
                            }
                        }

                        // A slide ignores horizontal blocking; any other state stops forward
                        // movement on contact.
                        if (moveBounds.a(plane) && state != STATE_SLIDE) {
                            movable = false;
                        }
                    }

                    // Movement is applied only after every nearby collision has had a chance to
                    // clear grounded or movable.
                    updateMotion(delta);

                    Rectangle playerBounds = new Rectangle(j(), k(), l(), m());

                    int itemStartIdx = 0;
                    // The item scan resumes from lastItemIndex only when it is above 1 on map
                    // screens.
                    if (screen.screenType == PlayScreen.SCREEN_MAP && lastItemIndex - 1 > 0) {
                        itemStartIdx = lastItemIndex;
                    }

                    // At most one item is picked up per frame.
                    for (int i = itemStartIdx; i < screen.items.size(); i++) {
                        Item item = screen.items.get(i);

                        // Items 200 or more units ahead end the scan, which assumes the items are
                        // ordered by x.
                        if (item.x - j() >= 200.0f) {
                            break;
                        }

                        // Automatic hop over a bird: it fires within 300*currentSpeed/250 units
                        // (300 at speed 250, 600 at 500) when k() is between item.y - 10 and
                        // item.y + 50.
                        if (isTutorial &&
                                (state == STATE_RUN || (state == STATE_JUMP && verticalVelocity <= 0)) &&
                                item.ID == Item.birdType &&
                                item.x - j() < 300 * currentSpeed / 250 &&
                                k() < item.y + 50 && k() >= item.y - 10) {
                            jump();
                        }

                        // Skipping the index of the last pickup keeps an item that still overlaps
                        // from firing again every frame; disabled items are ignored.
                        if (lastItemIndex != screen.items.indexOf(item) && item.bounds.a(playerBounds) && item.enable) {
                            // resetToRun ends other bonuses first. A boot jump is refused while
                            // doubleJumped is set, so doubleJumpBoost is never added twice.
                            if (item.ID == Item.bootJumpType) {
                                if (isTutorial) {
                                    fireLocked = true;
                                }
                                resetToRun();
                                if (!doubleJumped) {
                                    effectType = 1;
                                    verticalVelocity = boostVelocity;
                                    airTime = 0.0f;
                                    state = STATE_JUMP;
                                    speedTarget += doubleJumpBoost;
                                    doubleJumped = true;
                                    if (!isTutorial) {
                                        com.me.runner.gamelogic.SoundManager controller = screen.controller;
                                        if (controller.doubleJumpSound != null) {
                                            controller.assets.getAudio().onButtonPressed();
                                            SoundManager.play(controller.doubleJumpSound, Tuning.slideFactor);
                                        }
                                    }
                                    if (!autoRun) {
                                        currentAnim = jumpAnim;
                                    }
                                    animTime += 0.0f;
                                }
                            } else if (item.ID == Item.iceType) {
                                addComboText(Bullet2.ICE_TYPE);
                                Random rand = new Random();
                                BongEffect particle;
                                particle = new BongEffect(item.x - rand.nextInt(10) - 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x + rand.nextInt(10) + 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                            } else if (item.ID == Item.bombType) {
                                addComboText(Bullet2.BOMB_TYPE);
                                Random rand = new Random();
                                BongEffect particle;
                                particle = new BongEffect(item.x - rand.nextInt(10) - 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x + rand.nextInt(10) + 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                            } else if (item.ID == Item.swapType) {
                                addComboText(Bullet2.SWAP_TYPE);
                                Random rand = new Random();
                                BongEffect particle;
                                particle = new BongEffect(item.x - rand.nextInt(10) - 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x + rand.nextInt(10) + 10, item.y + rand.nextInt(15) + 10, 0 - rand.nextFloat());
                                screen.overlayGroup.c(particle);
                            } else if (item.ID == Item.bootSpeedType) {
                                // comboCount is read before resetToRun, because endCombo sets it
                                // to -1. The increase is capped at 4, so 0 becomes 1 and shows
                                // "Combo x2", while 4 stays 4.
                                int currentCombo = comboCount;
                                resetToRun();
                                if (currentCombo < 4) {
                                    comboCount = currentCombo + 1;
                                } else {
                                    comboCount = 4;
                                }
                                if (!isTutorial && comboCount > 0) {
                                    screen.fadeActor.setText("Combo x" + (comboCount + 1));
                                }
                                effectType = 1;
                                speedTarget += comboBoosts[comboCount];
                                if (!isTutorial) {
                                    com.me.runner.gamelogic.SoundManager controller = screen.controller;
                                    if (controller.speedUpSound != null) {
                                        controller.assets.getAudio().onButtonPressed();
                                        SoundManager.play(controller.speedUpSound, Tuning.slideFactor);
                                    }
                                }
                                // ComboEndTask runs after comboDuration. endCombo passes
                                // comboAction to b() when the combo ends early.
                                comboAction = Actions.a(Actions.a(comboDuration, Actions.a(new ComboEndTask(this))));
                                a(comboAction);
                            } else if (item.ID == Item.birdType && item.x > screen.camera.a.x - screen.camera.j / 2.0f
                                    && item.x < screen.camera.a.x + screen.camera.j / 2.0f + 10) {
                                BirdieEffect particle = new BirdieEffect(item);
                                screen.overlayGroup.c(particle);
                                item.enable = false;

                                // Knock-down is skipped while the shield timer is running, while
                                // already hit or dead, and while sliding if canRest is set. The
                                // item is disabled and the explosion plays either way.
                                if ((state != STATE_SLIDE || (state == STATE_SLIDE && !canRest)) && shieldTimer <= 0 && state != STATE_HIT && state != STATE_DEAD) {
                                    resetToRun();
                                    state = STATE_HIT;
                                    if (!isTutorial) {
                                        screen.controller.playDeath();
                                    }
                                }
                                explosionEffect.launch(1.1f);
                            } else if (!isTutorial && item.ID == Item.coinType) {
                                item.enable = false;
                                // collectCoin updates coins from the shared counter; the item is
                                // disabled first so it cannot be counted twice.
                                collectCoin();
                                com.me.runner.gamelogic.SoundManager controller = screen.controller;
                                if (controller.dingSound != null) {
                                    controller.assets.getAudio().onButtonPressed();
                                    SoundManager.play(controller.dingSound, Tuning.slideFactor);
                                }
                                Random rand = new Random();
                                CoinEffect particle = new CoinEffect(item.x, item.y + rand.nextInt(10));
                                screen.overlayGroup.c(particle);
                            } else if (item.ID == Item.flyType) {
                                Random rand = new Random();
                                flyStart:
                                if (!isTutorial || rand.nextInt((int) difficulty * 2) == 0) {
                                    if (dustEffect.i()) {
                                        if (canRecover) {
                                            endRecover();
                                        } else {
                                            break flyStart;
                                        }
                                    }
                                    resetToRun();
                                    if (!isTutorial) {
                                        screen.controller.playTurbo();
                                    }

                                    FloatingLabel lbl = flyLabel;
                                    // The label text is chosen by MapLoader.charLevel 0 to 4; any
                                    // other value leaves the previous text.
                                    if (MapLoader.charLevel == 0) {
                                        lbl.setText("ddl-fly");
                                    } else if (MapLoader.charLevel == 1) {
                                        lbl.setText("thv-fly");
                                    } else if (MapLoader.charLevel == 2) {
                                        lbl.setText("hds-fly");
                                    } else if (MapLoader.charLevel == 3) {
                                        lbl.setText("bbc-fly");
                                    } else if (MapLoader.charLevel == 4) {
                                        lbl.setText("dtt-fly");
                                    }

                                    // The label's lifetime matches the fly length of its owner.
                                    lbl.timeLeft = lbl.owner.jumpDuration;
                                    lbl.v().s = 1.0f;
                                    lbl.a(true);
                                    lbl.i(0);
                                    UtilsOrigin.setOrigin(lbl, UtilsOrigin.Origin.CENTER);
                                    lbl.h(-1);
                                    lbl.a(Actions.c(1, 1, 0.4f, Interpolation.I));
                                    // Unlike fly(), a pickup costs no energy and starts no
                                    // cooldown. It ends through JumpEndTaskFirst instead of
                                    // JumpEndTaskSecond.
                                    effectType = 2;
                                    state = STATE_SLIDE;
                                    speedTarget += jumpImpulse;
                                    jumpTimeLeft = jumpDuration;
                                    verticalVelocity = boostVelocity;
                                    currentAnim = jumpAnim;
                                    bobOffset = 0;
                                    bobDirection = -1;
                                    fallAction = Actions.a(Actions.a(jumpDuration, Actions.a(new JumpEndTaskFirst(this))));
                                    a(fallAction);
                                }
                                Random rand2 = new Random();
                                BongEffect particle;
                                particle = new BongEffect(item.x - rand2.nextInt(10) - 10, item.y + rand2.nextInt(15) + 10, 0 - rand2.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x, item.y + rand2.nextInt(15) + 10, 0 - rand2.nextFloat());
                                screen.overlayGroup.c(particle);
                                particle = new BongEffect(item.x + rand2.nextInt(10) + 10, item.y + rand2.nextInt(15) + 10, 0 - rand2.nextFloat());
                                screen.overlayGroup.c(particle);
                            } else if (!isTutorial && item.ID == Item.daotienType) {
                                ((PlayScreen2) screen).addLife();
                                screen.controller.playAnDan();
                            } else if (!isTutorial && item.ID == Item.namchamType) {
                                // powerTimer counts this 10 back down to zero in the timer block
                                // above.
                                powerTimer = 10.0f;
                            }
                            // The index is stored before breaking so the same item is skipped on
                            // following frames.
                            lastItemIndex = screen.items.indexOf(item);
                            break;
                        }
                    }

                    if (effectType > 0) {
                        // Trails spawn at most every 0.1 seconds of gameTime. Only menu screens
                        // pass flyLabel.labelRegion, because flyLabel exists only there.
                        if (screen.gameTime > lastEffectTime + 0.1f) {
                            boolean isShadow = true;
                            if (effectType == 1) {
                                isShadow = false;
                            }
                            if (screen.screenType == PlayScreen.SCREEN_MENU) {
                                new CharacterShadowActor(this, currentFrame, flyLabel.labelRegion, isShadow, effectGroup);
                            } else {
                                new CharacterShadowActor(this, currentFrame, null, isShadow, effectGroup);
                            }
                            lastEffectTime = screen.gameTime;
                        }
                    }
                } else {
                    // STATE_HIT branch: gravity on, no forward movement, and the same fall-out
                    // test as above, which can call die().
                    grounded = true;
                    movable = false;
                    updateMotion(delta);

                    float minY = 0.0f;
                    float minY2 = 0.0f;
                    if (lastCollisionIndex < screen.collisions.size() - 1 && lastCollisionIndex >= 0) {
                        minY = screen.collisions.get(lastCollisionIndex).b();
                        minY2 = screen.collisions.get(lastCollisionIndex + 1).b();
                    }
                    if (k() + m() <= Math.min(minY, minY2)) {
                        die();
                    }
                }

                // Runners with isTutorial set make automatic decisions. Other runners move the
                // arrow above their head and check stage triggers.
                if (isTutorial) {
                    updateThreats(delta);
                } else {
                    arrowGroup.b(j() + l() / 2 - arrowGroup.l() / 2 + 3);
                    arrowGroup.c(k() + m() + 3);
                    checkStageTrigger();
                }
            }

            // On menu screens a runner more than 3000 units behind screen.player leaves play and
            // starts the 6 second respawn countdown.
            if (screen.screenType == PlayScreen.SCREEN_MENU && j() - screen.player.j() < -3000) {
                onScreen = false;
                offScreenTime = screen.gameTime;
            }

            if (!isTutorial) {
                // The shield image follows at an offset of -95, -80 from j() and k().
                shieldImage.a(j() - 95, k() - 80);
            }
        }
    }

    // Decisions of a computer-controlled runner: jumping over gaps and firing at rivals.
    private void updateThreats(float delta) {
        // Nothing is decided while dead, so the death delay in a(float) is not interrupted.
        if (state == STATE_DEAD) return;

        // The jump lock from a boot pickup lifts once the runner stops rising.
        if (fireLocked && verticalVelocity <= 0) {
            fireLocked = false;
        }

        for (int i = 0; i < screen.collisions.size(); i++) {
            Collision plane = screen.collisions.get(i);

            // Only collisions whose a() lies within 100 units either side of j() are examined.
            if (plane.a() - j() <= -100.0f) continue;
            if (plane.a() - j() >= 100.0f) break;

            // Trigger window: j() inside the collision span shifted back by (difficulty -
            // 1)*spawnSpacing, the collision marked typeEnd, a next collision present, and k()
            // below that next b() plus stepHeight. Difficulty 3 with spacing 10 opens the window
            // 20 units early.
            if (j() > plane.a() - (difficulty - 1) * spawnSpacing &&
                    j() < plane.a() + plane.c() - (difficulty - 1) * spawnSpacing &&
                    lastSpikeIndex != i && i + 1 < screen.collisions.size() &&
                    plane.typeEnd && k() < screen.collisions.get(i + 1).b() + stepHeight) {

                // Jumps from running or from a descending first jump. On map screens, a descending
                // STATE_FALL uses fly() instead, which has its own energy, cooldown and chance
                // checks.
                if (!fireLocked && (state == STATE_RUN || (state == STATE_JUMP && verticalVelocity <= 0))) {
                    jump();
                    lastSpikeIndex = i;
                } else if (screen.screenType == PlayScreen.SCREEN_MAP &&
                        state == STATE_FALL && verticalVelocity <= 0) {
                    fly();
                    lastSpikeIndex = i;
                }
            }
        }

        shootCountdown -= delta;

        // Once the countdown expires and a shot is queued, ICE or SWAP shots are fired when a
        // rival has a larger j(). BOMB shots are fired when a rival is behind and this runner is
        // running or jumping. At most one shot is fired per expiry.
        if (comboEntries.size() > 0 && shootCountdown <= 0) {
            for (RunnerPlayer otherPlayer : screen.players) {
                if (otherPlayer == this) continue;

                if ((comboEntries.get(comboEntries.size() - 1).bulletType == Bullet2.ICE_TYPE ||
                        comboEntries.get(comboEntries.size() - 1).bulletType == Bullet2.SWAP_TYPE) &&
                        otherPlayer.j() > j() &&
                        (otherPlayer.k() < k() + yRange || otherPlayer.k() > k() - yRange)) {
                    fireBullet();
                    break;
                } else if (comboEntries.get(comboEntries.size() - 1).bulletType == Bullet2.BOMB_TYPE &&
                        otherPlayer.j() < j() &&
                        (state == STATE_JUMP || state == STATE_RUN)) {
                    fireBullet();
                    break;
                }
            }
        }

        // The countdown restarts whether or not a shot was fired.
        if (shootCountdown <= 0) {
            shootCountdown = shootRecallMax;
        }

        // On map screens, during the second half of a takeHit recovery, fly() is attempted every
        // frame; fly's own checks decide whether it happens.
        if (screen.screenType == PlayScreen.SCREEN_MAP &&
                slideTimer > 0 && slideTimer < recoilTime / 2) {
            fly();
        }

        // A slide blocked from moving forward is turned into a jump, which ends the slide first
        // through endJump.
        if (state == STATE_SLIDE && !movable) {
            jump();
        }
    }

    /**
     * Only the first call while alive has an effect. hitStunTime becomes the respawn delay counted
     * down in a(float).
     */
    private void die() {
        if (state != STATE_DEAD) {
            resetToRun();
            state = STATE_DEAD;
            stunTimer = hitStunTime;

            if (!isTutorial) {
                screen.controller.playDeath();
                if (screen.screenType == PlayScreen.SCREEN_MENU) {
                    ((PlayScreen2) screen).loseLife();
                } else if (screen.screenType == PlayScreen.SCREEN_MAP) {
                    hitCount++;
                    if (hitCount > ((PlayScreen3) screen).levelData.maxDeaths && ((PlayScreen3) screen).levelData.maxDeaths != -1) {
                        ((PlayScreen3) screen).retry();
                    }
                }
            }
        }
    }

    /**
     * Undoes double jump, recovery, slide and combo in that order, each removing its own bonus,
     * then sets speedTarget back to baseSpeed. state is only changed by endJump, so callers set
     * the state they need afterwards.
     */
    public final void resetToRun() {
        if (doubleJumped) {
            endDoubleJump();
        }
        if (dustEffect.i()) {
            endRecover();
        }
        if (state == STATE_SLIDE) {
            endJump();
        }
        if (comboCount >= 0) {
            endCombo();
        }
        stunTimer = 0.0f;
        speedTarget = baseSpeed;
        airTime = 0.0f;
        currentAnim = runAnim;
        currentFrame = currentAnim.a(0, true);
        setRegion(currentFrame, true);
        animTime += 0.0f;
    }

    /**
     * The scan indices are cleared to -1 so the collision, item and stage scans start from index 0
     * at the new position.
     */
    public final void respawnAt(float x, float y) {
        resetToRun();
        currentSpeed = 0;
        verticalVelocity = -1;
        state = STATE_RUN;
        onScreen = true;
        a(x, y);
        lastItemIndex = -1;
        lastCollisionIndex = -1;
        lastStageIndex = -1;
    }

    /**
     * Ends a fly slide by passing fallAction to b() and removing jumpImpulse. The state becomes
     * STATE_JUMP if it was STATE_FALL, otherwise STATE_RUN, and the runner starts descending with
     * verticalVelocity -1.
     */
    final void endJump() {
        b(fallAction);
        if (screen.screenType == PlayScreen.SCREEN_MENU) {
            flyLabel.reset();
        }
        speedTarget -= jumpImpulse;
        if (state == STATE_FALL) {
            state = STATE_JUMP;
        } else {
            state = STATE_RUN;
        }
        effectType = 0;
        verticalVelocity = -1;
        jumpTimeLeft = 0;
        if (!autoRun) {
            currentAnim = fallAnim;
        }
    }

    /**
     * comboCount must be 0 to 4 here, since it indexes comboBoosts. While sliding, comboAction and
     * the trail mode are left running.
     */
    final void endCombo() {
        if (state != STATE_SLIDE) {
            b(comboAction);
            effectType = 0;
        }
        speedTarget -= comboBoosts[comboCount];
        screen.fadeActor.setText("");
        comboCount = -1;
    }

    /**
     * Cancels the recovery: passes hitAction to b(), resets dustEffect, gives back dodgeBoost and
     * clears slideTimer.
     */
    final void endRecover() {
        b(hitAction);
        dustEffect.reset();
        speedTarget += dodgeBoost;
        slideTimer = 0;
    }

    /**
     * A second jump from STATE_JUMP needs attackCost energy and spends it. From STATE_FALL or
     * STATE_HIT only the slide and double jump are ended and no jump happens.
     */
    public final void jump() {
        if (energy < attackCost && state == STATE_JUMP) return;
        if (state == STATE_DEAD) return;

        if (state == STATE_SLIDE) {
            endJump();
        }
        if (doubleJumped) {
            endDoubleJump();
        }

        if (state == STATE_JUMP || state == STATE_RUN) {
            if (!isTutorial) {
                com.me.runner.gamelogic.SoundManager controller = screen.controller;
                if (controller.jumpSound != null) {
                    controller.assets.getAudio().onButtonPressed();
                    SoundManager.play(controller.jumpSound, Tuning.slideFactor);
                }
            }
            if (state == STATE_JUMP) {
                explosionEffect.launch(0.6f);
                energy -= attackCost;
                if (!autoRun) {
                    currentAnim = jumpxAnim;
                }
                animTime = 0.0f;
            } else {
                if (!autoRun) {
                    currentAnim = jumpAnim;
                }
                animTime = 0.0f;
            }
            // STATE_RUN becomes STATE_JUMP and STATE_JUMP becomes STATE_FALL, so after a second
            // jump no further jump is allowed until landing.
            state++;
            verticalVelocity = jumpVelocity;
            airTime = 0.0f;
        }
    }

    private void endDoubleJump() {
        doubleJumped = false;
        effectType = 0;
        speedTarget -= doubleJumpBoost;
    }

    /**
     * Needs shotCost energy and a finished cooldown. Runners with isTutorial set then succeed with
     * chance 1 in difficulty*2, which requires difficulty of at least 1 because nextInt needs a
     * positive bound.
     */
    public final void fly() {
        if (energy < shotCost || dashTimer > 0.0f) return;

        Random rand = new Random();
        if (isTutorial && rand.nextInt((int) difficulty * 2) != 0) {
            return;
        }

        if (dustEffect.i()) {
            if (canRecover) {
                endRecover();
            } else {
                return;
            }
        }

        resetToRun();
        if (!isTutorial) {
            screen.controller.playTurbo();
        }
        rechargeReady = false;
        // Starts the cooldown that a(float) counts down. When it ends, the ready sound plays and
        // rechargeReady is set.
        dashTimer = shieldDuration;
        energy -= shotCost;
        effectType = 2;
        state = STATE_SLIDE;
        speedTarget += jumpImpulse;
        jumpTimeLeft = jumpDuration;
        verticalVelocity = boostVelocity;
        if (!autoRun) {
            currentAnim = jumpAnim;
        }
        bobOffset = 0;
        bobDirection = -1;
        fallAction = Actions.a(Actions.a(jumpDuration, Actions.a(new JumpEndTaskSecond(this))));
        a(fallAction);
    }

    /**
     * On menu screens hits are ignored unless PlayScreen2.state is 0.
     */
    public final void takeHit() {
        if (screen.screenType == PlayScreen.SCREEN_MENU) {
            PlayScreen2 gameScreen = (PlayScreen2) screen;
            if (gameScreen.state != 0)
                return;
        }

        resetToRun();
        if (!isTutorial) {
            com.me.runner.gamelogic.SoundManager controller = screen.controller;
            if (controller.deathSound != null) {
                controller.assets.getAudio().onButtonPressed();
                SoundManager.play(controller.deathSound, Tuning.slideFactor);
            }

            if (screen.screenType == PlayScreen.SCREEN_MAP) {
                missCount++;
                // Map screens compare hits with levelData.maxHits, where -1 means no limit.
                if (missCount > ((PlayScreen3) screen).levelData.maxHits && ((PlayScreen3) screen).levelData.maxHits != -1) {
                    ((PlayScreen3) screen).retry();
                }
            }
        }

        // resetToRun has just restored baseSpeed, so the recovery runs at baseSpeed minus
        // dodgeBoost, for example 250 - 200 = 50, until endRecover adds it back.
        speedTarget -= dodgeBoost;
        AttachedEffect lbl = dustEffect;

        // charLevel 0 to 4 selects the recovery art; levels 2 and 4 use loadAnimation and the
        // others loadRegion.
        if (MapLoader.charLevel == 0) {
            lbl.loadRegion("ddl-hit");
        } else if (MapLoader.charLevel == 1) {
            lbl.loadRegion("thv-hit");
        } else if (MapLoader.charLevel == 2) {
            lbl.loadAnimation("hds-hit");
        } else if (MapLoader.charLevel == 3) {
            lbl.loadRegion("bbc-hit");
        } else if (MapLoader.charLevel == 4) {
            lbl.loadAnimation("dtt-hit");
        }

        lbl.timeLeft = lbl.owner.recoilTime;
        lbl.v().s = 1.0f;
        lbl.a(true);
        UtilsOrigin.setOrigin(lbl, UtilsOrigin.Origin.BOTTOM_CENTER);
        lbl.h(-1);
        lbl.a(Actions.c(1, 1, 0.4f, Interpolation.I));

        // slideTimer equals recoilTime, so updateThreats can test it against recoilTime / 2 to
        // tell the second half of the recovery.
        slideTimer = recoilTime;

        // Only charLevel 4 gets an upward push of 1.7 on being hit.
        if (MapLoader.charLevel == 4) {
            verticalVelocity = 1.7f;
        }

        if (dustEffect.i()) {
            b(hitAction);
        }

        // RecoverEndTask runs after recoilTime unless endRecover removes hitAction first.
        hitAction = Actions.a(Actions.a(recoilTime, Actions.a(new RecoverEndTask(this))));
        a(hitAction);
    }

    /**
     * Appends a shot entry of the given type to a queue capped at bulletCount. When the queue is
     * full, the oldest entry is passed to a() and removed before the new one is appended at the
     * end.
     */
    private void addComboText(String text) {
        if (screen.screenType == PlayScreen.SCREEN_MAP && !isTutorial && screen.running) {
            // The sound only plays on a running map screen, not during setup.
            screen.controller.playAnDan();
        }

        Bullet bulletEntry;

        if (comboEntries.size() < bulletCount) {
            // Each Bullet gets its queue index and bulletCount, which set its place in the HUD
            // row.
            bulletEntry = new Bullet(text, comboEntries.size(), bulletCount);
            comboEntries.add(bulletEntry);
            if (!isTutorial) {
                screen.moveGroup.c(bulletEntry);
            }
        } else {
            comboEntries.get(0).a();
            comboEntries.remove(0);
            bulletEntry = new Bullet(text, comboEntries.size(), bulletCount);
            comboEntries.add(bulletEntry);

            if (!isTutorial) {
                screen.moveGroup.c(bulletEntry);
                // After a removal, every remaining entry is moved with the same formula the
                // constructors use for slots, so entry k sits over slot k.
                for (int k = 0; k < comboEntries.size(); k++) {
                    bulletEntry = comboEntries.get(k);
                    bulletEntry.b(PlayScreen3.VIEW_WIDTH / 2.0f + 230 + k * 28 - bulletCount * 14);
                }
            }
        }
    }

    /**
     * Finds the first stage whose 899 by 199 box overlaps the runner, sets its scale to 0.99 and
     * records its index so it is not triggered again. Only stages within 900 units either side of
     * j() are checked.
     */
    private void checkStageTrigger() {
        Rectangle playerBounds = new Rectangle(j(), k(), l(), m());
        int startIdx = 0;

        // On map screens the scan resumes from lastStageIndex when it is above 1.
        if (screen.screenType == PlayScreen.SCREEN_MAP && lastStageIndex - 1 > 0) {
            startIdx = lastStageIndex;
        }

        for (int i = startIdx; i < screen.objects.size(); i++) {
            ObjectStage stage = screen.objects.get(i);

            if (stage.x - j() <= -900) continue;
            if (stage.x - j() >= 900) break;

            Rectangle stageBounds = new Rectangle(stage.x, stage.y, 899, 199);

            if (lastStageIndex != screen.objects.indexOf(stage) && stageBounds.a(playerBounds)) {
                stage.scale = 0.99f;
                lastStageIndex = i;
                break;
            }
        }
    }

    /**
     * When grounded is true, applies gravity and updates verticalVelocity; when it is false, holds
     * height and bobs while sliding. If movable is true, it then moves toward speedTarget.
     */
    private void updateMotion(float delta) {
        float velocityChange;

        if (grounded) {
            airTime += delta;
            c(k() + gravity * delta * verticalVelocity);

            if (autoRun) {
                animTime = 0;
            } else {
                animTime += delta;
            }

            // Rising slows by delta + airTime*0.15 and falling speeds up by 2*delta +
            // airTime*0.01. From 1.25 with delta 0.02 and airTime 0.02, the next value is 1.25 -
            // 0.02 - 0.003 = 1.227.
            velocityChange = verticalVelocity;
            if (verticalVelocity <= 0) {
                velocityChange -= (2.0f * delta + airTime * 0.01f);
            } else {
                velocityChange -= (1.0f * delta + airTime * 0.15f);
            }

            // animTime restarts on the frame the velocity turns from rising to falling.
            if (velocityChange < 0 && verticalVelocity > 0) {
                animTime = 0;
            }

            verticalVelocity = velocityChange;

            if (verticalVelocity < 0 && state != STATE_SLIDE && !autoRun) {
                currentAnim = fallAnim;
            }
        } else {
            airTime = 0;
            animTime += delta;

            if (state != STATE_SLIDE) {
                currentAnim = runAnim;
            } else {
                // bobOffset bounces between minBobY and maxBobY, and the direction flips at each
                // limit. The offset is added to k() every frame, so its effect on k() adds up.
                if (bobOffset < minBobY) {
                    bobOffset = minBobY;
                    bobDirection = 1;
                } else if (bobOffset > maxBobY) {
                    bobOffset = maxBobY;
                    bobDirection = -1;
                }

                bobOffset = bobOffset + bobDirection * Gdx.b.g() * 14;
                c(k() + bobOffset);
            }
        }

        if (movable) {
            // currentSpeed moves by 500 per second toward speedTarget and stops exactly on it.
            // Going from 250 to 450 takes 0.4 seconds.
            if (currentSpeed <= speedTarget) {
                if (currentSpeed + delta * 500 <= speedTarget) {
                    currentSpeed += delta * 500;
                } else {
                    currentSpeed = speedTarget;
                }
            } else {
                if (currentSpeed - delta * 500 >= speedTarget) {
                    currentSpeed -= delta * 500;
                } else {
                    currentSpeed = speedTarget;
                }
            }
            b(j() + currentSpeed * delta);
        }
    }

    /**
     * Fires the newest queued entry. It needs bombCost energy, a non-empty queue and a live
     * runner.
     */
    public final void fireBullet() {
        if (energy < bombCost || comboEntries.size() <= 0 || state == STATE_DEAD) return;

        Random rand = new Random();
        // For runners with isTutorial set, the chance is 1 in difficulty/2 rounded down:
        // difficulty 5 gives 1 in 2, and below 2 it always fires. Energy is only spent when the
        // shot goes out.
        int difficultyThreshold = (int) (difficulty / 2);
        if (!isTutorial || difficultyThreshold == 0 || rand.nextInt(difficultyThreshold) == 0) {
            energy -= bombCost;
            Bullet2 projectile;
            // BOMB entries use the constructor without a type, and other entries pass their
            // bulletType.
            if (comboEntries.get(comboEntries.size() - 1).bulletType == Bullet2.BOMB_TYPE) {
                projectile = new Bullet2(this, screen.players, maxSpeed);
            } else {
                Bullet entry = comboEntries.get(comboEntries.size() - 1);
                projectile = new Bullet2(this, screen.players, entry.bulletType, maxSpeed);
            }
            comboEntries.get(comboEntries.size() - 1).a();
            comboEntries.remove(comboEntries.get(comboEntries.size() - 1));
            screen.overlayGroup.c(projectile);
        }
    }

    /**
     * coins is passed to GameController.counterD.split and then replaced by counterD.total(), so
     * it holds the counter's total rather than a plain pickup count.
     */
    public final void collectCoin() {
        coins += 1;
        GameController.counterD.split(coins);
        coins = GameController.counterD.total();
    }

    /**
     * Exchanges j() and k() and the collision and item scan indices with another runner, so each
     * keeps scanning from where its new position lies. lastStageIndex is not exchanged.
     */
    public final void swapPositions(RunnerPlayer otherPlayer) {
        float myX = j();
        float myY = k();
        float otherX = otherPlayer.j();
        float otherY = otherPlayer.k();
        int myCollision = lastCollisionIndex;
        int myItem = lastItemIndex;
        int otherCollision = otherPlayer.lastCollisionIndex;
        int otherItem = otherPlayer.lastItemIndex;

        otherPlayer.b(myX);
        otherPlayer.c(myY);
        otherPlayer.lastCollisionIndex = myCollision;
        otherPlayer.lastItemIndex = myItem;

        b(otherX);
        c(otherY);
        lastCollisionIndex = otherCollision;
        lastItemIndex = otherItem;

        // followPlayer is called unless both runners have isTutorial set; it requires the screen
        // to be a PlayScreen3.
        if (!isTutorial || !otherPlayer.isTutorial) {
            ((PlayScreen3) screen).followPlayer();
        }

        explosionEffect.launch(1.1f);
        otherPlayer.explosionEffect.launch(1.1f);
    }

    /**
     * shieldImage is only created when isTutorial is false.
     */
    public final void showShield() {
        shieldImage.a(true);
    }

}

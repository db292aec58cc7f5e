/*
 * A one-on-one Robocode robot that, on each tick, refreshes its own snapshot, logs enemy shots as
 * waves, prunes waves that have passed their target, then steers the radar, fires and aims the gun
 * before calling execute(). Event handlers run between ticks. Scans update the enemy snapshot and
 * feed the pattern gun and the RaikoNMT movement. Hit events book enemy energy changes and remove
 * the matching waves. selfWaves track our own bullets, so a bullet that passes the enemy unhit
 * resets the consecutive-hit counter. enemyWaves track bullets inferred from enemy energy drops.
 * The loop and the handlers share the SelfInfo, EnemyInfo and Wave objects.
 */
package garterio;

import garterio.info.EnemyInfo;
import garterio.info.SelfInfo;
import garterio.info.Wave;
import garterio.misc.Const;
import garterio.misc.Physics;
import garterio.targeting.LCT;
import garterio.targeting.PMT;
import garterio.targeting.Shoot;

import java.awt.Color;
import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;
import robocode.util.Utils;

import wiki.rmove.RaikoNMT;

public class ForceMajeureRRGC extends AdvancedRobot {

    // * --------------------------------------------------------
    // * ALL VARIABLES
    // * --------------------------------------------------------

    private SelfInfo self;
    private long currentTime;
    /**
     * Updated in place with setLocation every tick, so WaveRecord copies its coordinates instead
     * of holding this object.
     */
    private Point2D Pos;
    private double energy;
    /**
     * Holds the aim bearing and bullet power set by doTargeting; doFire reads the power on the
     * following tick.
     */
    private Shoot shoot;

    private LCT LCTgun;
    private PMT PMTgun;
    /**
     * Waves of our own fired bullets, used to count a miss when one travels past the enemy without
     * a hit removing it.
     */
    private Wave selfWaves;
    
    private RaikoNMT movement;

    private EnemyInfo enemy;
    /**
     * Waves of enemy bullets inferred from energy drops, removed once they pass our position or
     * match a bullet impact.
     */
    private Wave enemyWaves;
    
    // * --------------------------------------------------------

    public void run() {
        constants = new Const(this);
        setColors(new Color(192, 224, 255), Const.GUN_COLOR, Const.RADAR_COLOR);
        // Leaves run() at once in melee, since only one EnemyInfo is tracked.
        if (getOthers() > 1) {
            out.println("This bot participates one-on-one battles only!!!");
            return;
        }
        // Robocode handles higher-priority events first, so hit events, which book energy changes
        // through changeEnergy, run before the scan that consumes that total in EnemyInfo.setInfo
        // within the same tick.
        setEventPriority("BulletHitEvent", 90);
        setEventPriority("HitByBulletEvent", 90);
        setEventPriority("HitRobotEvent", 90);
        setEventPriority("ScannedRobotEvent", 85);
        setEventPriority("BulletHitBulletEvent", 60);
        setEventPriority("BulletMissedEvent", 60);

        // Decouples gun from body and radar from gun, so the turn offsets computed in doScanner
        // and doTargeting are not disturbed by other rotation.
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);

        // A scan time of -1 makes the first tick look like a lost lock, so doScanner starts with a
        // full spin.
        enemy.resetScanTime();

        movement = new RaikoNMT(this);

        // * --------------------------------------------------------
        // * MAIN CYCLE
        // * --------------------------------------------------------
        while (true) {

            // *********************************************************

            self.setInfo(this);
            currentTime = self.getTime();
            energy = self.getEnergy();
            // Own position must be current before the wave steps below measure distances against
            // it; an enemy wave is added only on a tick with a fresh scan, because EnemyShoots
            // keeps its last value between scans.
            Pos.setLocation(self.getPosition());

            // *********************************************************

            if (enemy.isEnemyShoots() && enemy.getScanTime() == currentTime)
                enemyWaves.addWave(enemy.getPreviousPosition(), enemy.getLastShootTime(), enemy.getShootBulletPower());

            // *********************************************************

            if (selfWaves.removeWaveForDistance(enemy.getPosition(), currentTime) > 0)
                self.bulletHitsOneByOne = 0;

            // Enemy waves are dropped once they pass our position, just as the self-wave pruning
            // above treats each of our bullets passing the enemy unhit as a miss.
            enemyWaves.removeWaveForDistance(Pos, currentTime);

            // *********************************************************
            
            doScanner();
            doFire();
            doTargeting();
            
            // *********************************************************
            
            execute();
        } // * while( true )

        // * --------------------------------------------------------

    } // * public void run()

    // * --------------------------------------------------------
    // * DETAILED ROBOT EVENTS MANAGERS
    // * --------------------------------------------------------

    private final void doScanner() {
        double angle;
        // With LOCK_TIMEOUT 1, any tick without a scan on that same tick triggers a full 2π sweep;
        // otherwise the radar turns 1.8 times the offset to the enemy's predicted bearing,
        // overshooting so the beam crosses it again, e.g. an offset of 0.2 rad gives a 0.36 rad
        // turn.
        if (currentTime - enemy.getScanTime() >= LOCK_TIMEOUT)
            angle = 2 * PI;
        else
            angle = OVERLAP_COEF * Utils.normalRelativeAngle(enemy.getNextAbsoluteBearing() - getRadarHeadingRadians());
        setTurnRadarRightRadians(angle);
    }

    private final void doFire() {
        // Firing costs energy equal to the power, so a nearly empty robot stops shooting.
        if (energy < 0.11)
            return;
        // setFireBullet returns null when the gun cannot fire, such as while still hot, so a wave
        // is logged only for a bullet really fired.
        if (setFireBullet(shoot.getBulletPower()) != null)
            selfWaves.addWave(Pos, currentTime, shoot.getBulletPower());
    }

    private final void doTargeting() {
        // Takes PMT's solution while its getPatternMatching flag is set and LCT's otherwise; both
        // receive the power from manageBulletPower.
        if (PMTgun.getPatternMatching())
            shoot.setData(PMTgun.execute(self, enemy, manageBulletPower()));
        else
            shoot.setData(LCTgun.execute(self, enemy, manageBulletPower()));
        // Turns the gun by the shortest signed angle to the chosen bearing.
        setTurnGunRightRadians(Utils.normalRelativeAngle(shoot.getAbsoluteBearing() - getGunHeadingRadians()));
    }

    // * --------------------------------------------------------
    // * OTHER SERVICE FUNCTIONS
    // * --------------------------------------------------------

    private final double manageBulletPower() {
        double enemyDistance = enemy.getNextDistance();
        double enemyEnergy = enemy.getEnergy(), fatalityPower;
        // fatalityPower is the least power that removes all enemy energy e: power p deals 4p, plus
        // 2(p-1) above 1, giving (e+2)/6 for e over 4 and e/4 below. Example: e=10 gives 2, e=3
        // gives 0.75; above 16 more than 3 would be needed, so no cap applies.
        if (enemyEnergy > 16)
            fatalityPower = Double.POSITIVE_INFINITY;
        else
            fatalityPower = (enemyEnergy > 4 ? (enemyEnergy + 2) / 6 : enemyEnergy / 4);
        // Below 4 own energy always 0.1, below 12 at most 0.8, at most 3 within 140 or after two
        // or more hits in a row with over 30 energy, else at most 2.
        if (energy < 4)
            return 0.1;
        else if (energy < 12)
            return Math.min(0.8, fatalityPower);
        else if (enemyDistance < 140)
            return Math.min(3, fatalityPower);
        else if (self.bulletHitsOneByOne > 1 && energy > 30)
            return Math.min(3, fatalityPower);
        else
            return Math.min(2, fatalityPower);
    }

    // * --------------------------------------------------------
    // * SCANNER-RELATED ROBOT EVENTS
    // * --------------------------------------------------------

    public void onScannedRobot(ScannedRobotEvent event) {
        // Events arrive during execute(), so our snapshot is refreshed first, because the enemy's
        // position is computed from it.
        self.setInfo(this);
        enemy.setInfo(self, event);
        // Feeds the pattern gun one velocity and heading-change sample per scan.
        PMTgun.setData(enemy.getVelocity(), enemy.getHeadingChange());
        movement.onScannedRobot(event);
    } // * public void onScannedRobot( ScannedRobotEvent event )

    // * --------------------------------------------------------
    // * BULLET DAMAGE EVENTS
    // * --------------------------------------------------------

    public void onBulletHit(BulletHitEvent event) {
        // Extends the streak read by manageBulletPower; the main loop resets it when a wave passes
        // the enemy.
        self.bulletHitsOneByOne++;
        Bullet bl = event.getBullet();
        // Booked as an expected energy loss so EnemyInfo does not take the drop for an enemy shot.
        enemy.changeEnergy(-Physics.getDamageOnBulletHit(bl.getPower()));
        selfWaves.removeWaveForBulletHit(new Point2D.Double(bl.getX(), bl.getY()), getTime());
    } // * public void onBulletHit( BulletHitEvent event )

    public void onBulletHitBullet(BulletHitBulletEvent event) {
        Bullet bl = event.getBullet();
        // The collision destroys both bullets, so one wave is removed from each list near the
        // impact point.
        selfWaves.removeWaveForBulletHit(new Point2D.Double(bl.getX(), bl.getY()), getTime());
        enemyWaves.removeWaveForBulletHit(new Point2D.Double(bl.getX(), bl.getY()), getTime());
    } // * public void onBulletHitBullet()

    public void onHitByBullet(HitByBulletEvent event) {
        Bullet bl = event.getBullet();
        // The enemy regains energy when its bullet hits us; booking the gain keeps the energy-drop
        // shot detection right.
        enemy.changeEnergy(Physics.getEnergyBackOnBulletHit(bl.getPower()));
        enemyWaves.removeWaveForBulletHit(new Point2D.Double(bl.getX(), bl.getY()), getTime());
    } // * public void onHitByBullet( HitByBulletEvent event )

    // * --------------------------------------------------------
    // * BODY HIT - HIT ROBOT EVENTS
    // * --------------------------------------------------------

    public void onHitRobot(HitRobotEvent event) {
        // Collision damage is booked as an expected loss as well.
        enemy.changeEnergy(-Physics.getDamageOnRobotHit());
    }

    // * --------------------------------------------------------
    // * WINNING ROUND EVENTS
    // * --------------------------------------------------------

    public void onWin(WinEvent event) {
        // Stops, then sweeps the gun with blocking turns: (i % 2 * 2 - 1) is -1 then +1, so 24
        // turns of 15 degrees make a full circle alternating right and left, ten times.
        stop();
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 24; j++)
                turnGunLeft((i % 2 * 2 - 1) * 15);
    } // * public void onWin( WinEvent event )

    // * --------------------------------------------------------
    // * INITIALIZATION
    // * --------------------------------------------------------

    private final void init() {
        // Builds the shared objects once in the constructor, so the loop and the handlers work on
        // the same instances.
        self = new SelfInfo();
        Pos = new Point2D.Double();
        shoot = new Shoot();
        LCTgun = new LCT();
        PMTgun = new PMT();
        selfWaves = new Wave();
        enemy = new EnemyInfo();
        enemyWaves = new Wave();
    }

    public ForceMajeureRRGC() {
        init();
    }

    // * --------------------------------------------------------

    private static final double PI = Math.PI;

    /**
     * Radar overshoot factor used by doScanner.
     */
    private final static double OVERLAP_COEF = 1.8;

    /**
     * Ticks since the last scan after which doScanner spins the radar fully.
     */
    private final static long LOCK_TIMEOUT = 1;

    private static Const constants;
}

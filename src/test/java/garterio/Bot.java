package garterio;

import garterio.info.EnemyInfo;
import garterio.info.SelfInfo;
import garterio.misc.Const;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;

/**
 * A robot outside the engine, on the 800x600 field: it gives SelfInfo and Const the values that
 * Robocode would give at one place, heading, speed and time.
 */
public class Bot extends AdvancedRobot {

    /**
     * Fixed gun heading in radians; tests expect it back when a gun keeps its current heading.
     */
    public static final double GUN_HEADING = 1.25;

    /**
     * This robot's snapshot; the field constants are set from the same robot.
     */
    public static SelfInfo self(double x, double y, double heading, double velocity, long time) {
        Bot bot = new Bot(x, y, heading, velocity, time);
        // The instance is dropped; it is built before setInfo so the field constants come from
        // this same bot.
        new Const(bot);
        SelfInfo self = new SelfInfo();
        self.setInfo(bot);
        return self;
    }

    /**
     * A scan of the enemy, angles in radians.
     */
    public static ScannedRobotEvent scan(double energy, double bearing, double distance, double heading, double velocity) {
        // The last argument marks the scanned robot as not a sentry.
        return new ScannedRobotEvent("enemy", energy, bearing, distance, heading, velocity, false);
    }

    /**
     * The enemy as seen by two equal scans, so it has no heading change.
     */
    public static EnemyInfo enemy(SelfInfo self, double bearing, double distance, double heading, double velocity) {
        EnemyInfo enemy = new EnemyInfo();
        // Both scans use the same self and tick, so the second has an equal earlier scan to
        // compare to.
        for (int i = 0; i < 2; i++)
            enemy.setInfo(self, scan(100, bearing, distance, heading, velocity));
        return enemy;
    }

    // * --------------------------------------------------------

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getHeadingRadians() {
        return heading;
    }

    public double getGunHeadingRadians() {
        return GUN_HEADING;
    }

    public double getVelocity() {
        return velocity;
    }

    public long getTime() {
        return time;
    }

    public double getEnergy() {
        // Energy, field size and cooling rate are fixed; only place, heading, speed and time vary
        // between calls.
        return 100;
    }

    public double getBattleFieldWidth() {
        return 800;
    }

    public double getBattleFieldHeight() {
        return 600;
    }

    public double getGunCoolingRate() {
        return 0.1;
    }

    // * --------------------------------------------------------

    public Bot(double x, double y, double heading, double velocity, long time) {
        // Nothing is checked: headings are radians, velocity is negative when backing, and time is
        // the tick SelfInfo will record.
        this.x = x;
        this.y = y;
        this.heading = heading;
        this.velocity = velocity;
        this.time = time;
    }

    // * --------------------------------------------------------

    private final double x, y, heading, velocity;
    private final long time;
}

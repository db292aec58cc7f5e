/*
 * Snapshots our own robot state. setInfo refreshes it from the main loop each tick and again on
 * each scan, keeping the previous energy, heading and position plus a one-tick projection of the
 * position. The public bulletHitsOneByOne field carries the consecutive-hit count between the
 * robot's event handlers and its bullet power choice.
 */
package garterio.info;

import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class SelfInfo {

    // * --------------------------------------------------------
    // * setInfo()
    // * --------------------------------------------------------

    public void setInfo(AdvancedRobot bot) {
        Time = bot.getTime();
        PrevEnergy = Energy;
        Energy = bot.getEnergy();
        PrevHeading = Heading;
        Heading = bot.getHeadingRadians();
        // Wrapped to (-π, π] and measured between the last two setInfo calls, which may fall in
        // the same tick.
        HeadingChange = Utils.normalRelativeAngle(Heading - PrevHeading);
        GunHeading = bot.getGunHeadingRadians();
        Velocity = bot.getVelocity();

        // *********************************************************

        PrevPos.setLocation(Pos);

        double X = bot.getX();
        double Y = bot.getY();
        Pos.setLocation(X, Y);

        // Assumes the current velocity and heading hold for one tick; EnemyInfo measures distance
        // and bearing from this point.
        X += Velocity * Math.sin(Heading);
        Y += Velocity * Math.cos(Heading);
        NextPos.setLocation(X, Y);
    } // * public void setInfo( AdvancedRobot bot )

    // * --------------------------------------------------------
    // * GETTERS
    // * --------------------------------------------------------

    public long getTime() {
        return Time;
    }

    public double getPreviousEnergy() {
        return PrevEnergy;
    }

    public double getEnergy() {
        return Energy;
    }

    public double getPreviousHeading() {
        return PrevHeading;
    }

    public double getHeading() {
        return Heading;
    }

    public double getHeadingChange() {
        return HeadingChange;
    }

    public double getGunHeading() {
        return GunHeading;
    }

    public double getVelocity() {
        return Velocity;
    }

    public Point2D getPreviousPosition() {
        return PrevPos;
    }

    /**
     * Live objects updated in place by setInfo.
     */
    public Point2D getPosition() {
        return Pos;
    }

    public Point2D getNextPosition() {
        return NextPos;
    }

    // * --------------------------------------------------------

    private final void init() {
        PrevPos = new Point2D.Double();
        Pos = new Point2D.Double();
        NextPos = new Point2D.Double();
        ramEnemy = false;
        bulletHitsOneByOne = 0;
    }

    public SelfInfo() {
        init();
    }

    // * --------------------------------------------------------
    // * VARIABLES
    // * --------------------------------------------------------

    private long Time;
    private double PrevEnergy, Energy;
    private double PrevHeading, Heading, HeadingChange;
    private double GunHeading;
    private double Velocity;
    private Point2D PrevPos, Pos, NextPos;

    public boolean ramEnemy;
    /**
     * Incremented in onBulletHit and reset to 0 when one of our waves passes the enemy unhit.
     */
    public int bulletHitsOneByOne;
}

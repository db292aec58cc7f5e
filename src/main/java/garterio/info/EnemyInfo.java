/*
 * Keeps a snapshot of the single enemy, rebuilt on each scan by setInfo. setInfo shifts current
 * values into their Prev fields, derives the absolute bearing, position and a one-tick prediction
 * from our SelfInfo, and detects enemy shots from energy drops. Between scans the robot's hit
 * handlers call changeEnergy to book energy changes not caused by firing, and setInfo consumes and
 * resets that total. Getters return live Point2D objects that the next setInfo overwrites in
 * place.
 */
package garterio.info;

import garterio.misc.Physics;

import java.awt.geom.Point2D;

import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class EnemyInfo {


    // * --------------------------------------------------------
    // * setInfo()
    // * --------------------------------------------------------

    public void setInfo(SelfInfo self, ScannedRobotEvent enemyScan) {
        ScanTime = self.getTime();
        PrevDistance = Distance;
        Distance = enemyScan.getDistance();
        PrevEnergy = Energy;
        Energy = enemyScan.getEnergy();
        PrevHeading = Heading;
        Heading = enemyScan.getHeadingRadians();
        // Wrapped to (-π, π]; on the first scan PrevHeading is 0, so this is just the heading
        // wrapped.
        HeadingChange = Utils.normalRelativeAngle(Heading - PrevHeading);
        RelBearing = enemyScan.getBearingRadians();
        PrevAbsBearing = AbsBearing;
        // Our heading plus the relative bearing, wrapped to [0, 2π).
        AbsBearing = Utils.normalAbsoluteAngle(self.getHeading() + RelBearing);
        PrevVelocity = Velocity;
        Velocity = enemyScan.getVelocity();
        // Sign of the enemy's sideways motion around us: the travel direction (heading, or heading
        // plus π when reversing) is compared with the bearing, giving 1 for clockwise, -1 for
        // counter-clockwise and 0 when stopped.
        if (Velocity == 0)
            RotationDir = 0;
        else {
            double aimTo = Velocity > 0 ? Heading : (Heading + PI);
            RotationDir = Math.sin(aimTo - AbsBearing) > 0 ? 1 : -1;
        }

        // *********************************************************

        EnergyChange += (-Physics.getDamageOnWallHit(PrevVelocity - Velocity));
        // Wall damage estimated from speed lost since the last scan joins the booked changes, and
        // the drop they don't explain is taken as bullet power. On the first scan PrevEnergy is 0,
        // so dNRG is negative and no shot is seen.
        double dNRG = (PrevEnergy - Energy) + EnergyChange;
        EnergyChange = 0;
        // Only drops inside the bullet power range 0.1 to 3, with a small tolerance, count; the
        // firing tick is dated one before this scan.
        EnemyShoots = (dNRG > 0.09 && dNRG < 3.01);
        if (EnemyShoots) {
            ShootBulletPower = dNRG;
            LastShootTime = ScanTime - 1;
        }

        // *********************************************************

        PrevPos.setLocation(Pos);

        // Robocode angles run clockwise from north, so x uses sin and y uses cos; PrevPos, copied
        // just before, keeps the last scanned position.
        double X = self.getPosition().getX() + Distance * Math.sin(AbsBearing);
        double Y = self.getPosition().getY() + Distance * Math.cos(AbsBearing);
        Pos.setLocation(X, Y);

        // NextPos moves one tick along the heading at the current velocity.
        X += Velocity * Math.sin(Heading);
        Y += Velocity * Math.cos(Heading);
        NextPos.setLocation(X, Y);

        // Measured from our predicted position to the enemy's; atan2(dX, dY) gives the north-based
        // bearing that doScanner aims at.
        NextDistance = self.getNextPosition().distance(NextPos);

        double dX = NextPos.getX() - self.getNextPosition().getX();
        double dY = NextPos.getY() - self.getNextPosition().getY();
        NextAbsBearing = Utils.normalAbsoluteAngle(Math.atan2(dX, dY));
    } // * public void setInfo( SelfInfo self, ScannedRobotEvent enemyScan )

    // * --------------------------------------------------------

    public void resetScanTime() {
        // A negative time marks that no scan has happened yet.
        ScanTime = -1;
    }

    /**
     * Negative for damage, positive for energy regained; the sum waits for the next setInfo.
     */
    public void changeEnergy(double energy) {
        EnergyChange += energy;
    }

    // * --------------------------------------------------------
    // * GETTERS
    // * --------------------------------------------------------

    public long getScanTime() {
        return ScanTime;
    }

    public double getDistance() {
        return Distance;
    }

    public double getNextDistance() {
        return NextDistance;
    }

    public double getHeading() {
        return Heading;
    }

    public double getHeadingChange() {
        return HeadingChange;
    }

    public double getRelativeBearing() {
        return RelBearing;
    }

    public double getPreviousAbsoluteBearing() {
        return PrevAbsBearing;
    }

    public double getAbsoluteBearing() {
        return AbsBearing;
    }

    public double getNextAbsoluteBearing() {
        return NextAbsBearing;
    }

    public double getPreviousVelocity() {
        return PrevVelocity;
    }

    public double getVelocity() {
        return Velocity;
    }

    public int getRotationDirection() {
        return RotationDir;
    }

    /**
     * Live object overwritten by the next setInfo; WaveRecord copies it.
     */
    public Point2D getPreviousPosition() {
        return PrevPos;
    }

    public Point2D getPosition() {
        return Pos;
    }

    public Point2D getNextPosition() {
        return NextPos;
    }

    public double getEnergy() {
        return Energy;
    }

    public double getShootBulletPower() {
        return ShootBulletPower;
    }

    public long getLastShootTime() {
        return LastShootTime;
    }

    public boolean isEnemyShoots() {
        return EnemyShoots;
    }

    // * --------------------------------------------------------

    private final void init() {
        PrevPos = new Point2D.Double();
        Pos = new Point2D.Double();
        NextPos = new Point2D.Double();
    }

    public EnemyInfo() {
        init();
    }

    // * --------------------------------------------------------

    private static final double PI = Math.PI;

    // * --------------------------------------------------------
    // * VARIABLES
    // * --------------------------------------------------------

    private long ScanTime;
    private double PrevDistance, Distance, NextDistance;
    private double PrevHeading, Heading, HeadingChange;
    private double RelBearing, PrevAbsBearing, AbsBearing, NextAbsBearing;
    private double PrevVelocity, Velocity;
    private int RotationDir;
    private Point2D PrevPos, Pos, NextPos;
    /**
     * EnergyChange accumulates between scans and is zeroed by setInfo.
     */
    private double PrevEnergy, Energy, EnergyChange;
    private boolean EnemyShoots;
    private double ShootBulletPower;
    private long LastShootTime;
}

/*
 * Holds a list of bullet waves, each a firing point, tick and power. A wave is removed once its
 * bullet has travelled past a target position, or when a bullet impact lies on its current circle.
 * The robot keeps one list for its own shots and one for inferred enemy shots.
 */
package garterio.info;

import garterio.misc.Const;
import garterio.misc.Physics;

import java.awt.geom.Point2D;
import java.util.Vector;

public class Wave {

    // * --------------------------------------------------------
    // * All Waves Methods...
    // * --------------------------------------------------------

    public void addWave(Point2D shtPos, long shtTime, double blPwr) {
        data.addElement(new WaveRecord(shtPos, shtTime, blPwr));
    }

    public WaveRecord getWave(int waveIndex) {
        // Returns null past the end; a negative index still throws from elementAt.
        if (waveIndex >= data.size())
            return null;
        return (WaveRecord) data.elementAt(waveIndex);
    }

    public int removeWaveForDistance(Point2D lockPos, long lockTime) {
        int removedNumber=0;
        for (int i = 0; i < data.size(); i++) {
            WaveRecord wave = getWave(i);
            double Vbl = Physics.getBulletVelocity(wave.getBulletPower());
            // Distance travelled since firing; the wave goes once this exceeds the target distance
            // plus ROBOT_HALF_SIZE, so the bullet has passed the robot's far edge.
            double Sbl = Vbl * (lockTime - wave.getShootTime());
            double Starget = wave.getShootPoint().distance(lockPos) + Const.ROBOT_HALF_SIZE;
            if (Sbl > Starget) {
                data.removeElementAt(i);
                // Stays on the element shifted into the removed slot.
                i--;
                removedNumber++;
            }
        }
        return removedNumber;
    }

    public void removeWaveForBulletHit(Point2D hitPoint, long hitTime) {
        for (int i = 0; i < data.size(); i++) {
            WaveRecord wave = getWave(i);
            double Vbl = Physics.getBulletVelocity(wave.getBulletPower());
            double Sbl = Vbl * (hitTime - wave.getShootTime());
            double S_hit = wave.getShootPoint().distance(hitPoint);
            // Matches when travel is within one tick of the impact distance, e.g. speed 14 and an
            // impact 200 away match travel between 186 and 214; only the first match is removed.
            if (Sbl > S_hit - Vbl && Sbl < S_hit + Vbl) {
                data.removeElementAt(i);
                break;
            }
        }
    }

    public int getWavesNumber() {
        return data.size();
    }

    // * --------------------------------------------------------

    private final void init() {
        data = new Vector();
    }

    public Wave() {
        init();
    }

    // * --------------------------------------------------------

    private Vector data;

}

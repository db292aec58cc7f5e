/*
 * Feeds EnemyInfo scans seen from a still robot at (400, 300), one tick apart. The tests check
 * which energy drops are read as enemy shots, and how corrections for hits, rams and walls are
 * netted out. They also check the position one tick ahead and the heading change.
 */
package garterio.info;

import static garterio.Bot.self;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garterio.Bot;
import garterio.misc.Physics;

import org.junit.jupiter.api.Test;

class EnemyInfoTest {

    final EnemyInfo enemy = new EnemyInfo();
    /**
     * Each scan advances this counter, so a shot is expected at the tick before the scan that
     * revealed the drop.
     */
    long time;

    void scan(double energy, double velocity) {
        enemy.setInfo(self(400, 300, 0, 0, ++time), Bot.scan(energy, 0, 200, 0, velocity));
    }

    void assertShot(double power) {
        assertTrue(enemy.isEnemyShoots(), "no shot seen at tick " + time);
        assertEquals(power, enemy.getShootBulletPower(), 1e-9);
        assertEquals(time - 1, enemy.getLastShootTime());
    }

    @Test
    void onlyDropsOfLegalPowersAreShots() {
        scan(3.01, 0);
        scan(0, 0);
        assertFalse(enemy.isEnemyShoots());
        scan(0.09, 0);
        scan(0, 0);
        assertFalse(enemy.isEnemyShoots());
        scan(3, 0);
        scan(0, 0);
        assertShot(3);
        scan(0.1, 0);
        scan(0, 0);
        assertShot(0.1);
    }

    @Test
    void dropsExplainedByHitsRamsAndWallsAreNoShotsAndEachCorrectionCountsOnce() {
        // Expected energy 100 - 2 - 0.6 = 97.4, so no shot. Getting 3 back gives 100.4 against
        // 98.4 seen, a power 2 shot. The wall's 3 from speed 8 explains the drop to 95.4, and the
        // next 0.6 is a shot, so earlier corrections are not applied again.
        scan(100, 8);
        // Our power 0.5 hit and a ram: 2 + 0.6.
        enemy.changeEnergy(-Physics.getDamageOnBulletHit(0.5));
        enemy.changeEnergy(-Physics.getDamageOnRobotHit());
        scan(97.4, 8);
        assertFalse(enemy.isEnemyShoots());
        // It hit us with power 1 and fired power 2 on the same tick.
        enemy.changeEnergy(Physics.getEnergyBackOnBulletHit(1));
        scan(98.4, 8);
        assertShot(2);
        // A wall stops it from 8: 3 damage.
        scan(95.4, 0);
        assertFalse(enemy.isEnemyShoots());
        scan(94.8, 0);
        assertShot(0.6);
    }

    @Test
    void positionAndNextBearingComeFromBothRobotsOneTickAhead() {
        // This robot at (400, 300) heads east at 8; the enemy 100 px north heads east backing at 8.
        enemy.setInfo(self(400, 300, Math.PI / 2, 8, 1), Bot.scan(100, -Math.PI / 2, 100, Math.PI / 2, -8));
        // Bearing -PI/2 from an east heading points north, so the enemy stands at (400, 400); a
        // tick later it is at x 392 and this robot at x 408, 16 px apart across 100 px.
        assertEquals(400, enemy.getPosition().getX(), 1e-9);
        assertEquals(400, enemy.getPosition().getY(), 1e-9);
        assertEquals(392, enemy.getNextPosition().getX(), 1e-9);
        assertEquals(Math.hypot(16, 100), enemy.getNextDistance(), 1e-9);
        assertEquals(2 * Math.PI - Math.atan2(16, 100), enemy.getNextAbsoluteBearing(), 1e-9);
    }

    @Test
    void headingChangesThroughNorthAreTheSmallTurn() {
        // Going from 2PI - 0.05 to 0.05 is read as +0.1, not about -2PI; the enemy's reverse turn
        // gives -0.1.
        SelfInfo self = new SelfInfo();
        self.setInfo(new Bot(400, 300, 2 * Math.PI - 0.05, 8, 1));
        self.setInfo(new Bot(400, 300, 0.05, 8, 2));
        assertEquals(0.1, self.getHeadingChange(), 1e-9);
        enemy.setInfo(self, Bot.scan(100, 0, 200, 0.05, 8));
        enemy.setInfo(self, Bot.scan(100, 0, 200, 2 * Math.PI - 0.05, 8));
        assertEquals(-0.1, enemy.getHeadingChange(), 1e-9);
    }
}

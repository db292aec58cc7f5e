package garterio.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class WaveTest {

    static final Point2D ORIGIN = new Point2D.Double(0, 0);

    static Wave waves(long... shootTimes) {
        Wave waves = new Wave();
        for (long time : shootTimes)
            waves.addWave(ORIGIN, time, 2); // power 2: 14 px a tick
        return waves;
    }

    static String shootTimes(Wave waves) {
        String times = "";
        for (int i = 0; i < waves.getWavesNumber(); i++)
            times += waves.getWave(i).getShootTime() + " ";
        return times;
    }

    @Test
    void onlyWavesPastThePointPlusHalfARobotAreRemovedAndCounted() {
        // At tick 10 the point lies 122 + 18 = 140 px out: a wave shot at tick 0 is exactly there.
        Wave waves = waves(-2, -1, 0, 5);
        waves.addWave(ORIGIN, -5, 3); // 11 px a tick, 165 px out
        // Fronts from ticks -2, -1 and -5 are at 168, 154 and 165 px; the tick 0 front, exactly at
        // 140, stays.
        assertEquals(3, waves.removeWaveForDistance(new Point2D.Double(122, 0), 10));
        assertEquals("0 5 ", shootTimes(waves));
    }

    @Test
    void bulletHitRemovesOnlyTheFirstWaveWithinOneTickOfTheHit() {
        // At tick 10 the fronts lie at 140, 70, 98, 126 and 112 px; a hit 100 px out is within 14 px
        // of the third and the last.
        Wave waves = waves(0, 5, 3, 1, 2);
        waves.removeWaveForBulletHit(new Point2D.Double(0, 100), 10);
        // Fronts at 98 and 112 are both within 14 px of 100; only the earlier added one, shot at
        // tick 3, goes.
        assertEquals("0 5 1 2 ", shootTimes(waves));
    }
}

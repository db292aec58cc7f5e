package garterio.targeting;

import static garterio.Bot.enemy;
import static garterio.Bot.self;
import static org.junit.jupiter.api.Assertions.assertEquals;

import garterio.info.SelfInfo;

import org.junit.jupiter.api.Test;

class LCTTest {

    final LCT gun = new LCT();

    @Test
    void movingEnemyIsLedToWhereTheBulletMeetsIt() {
        // 200 px north, going east at 8: at tick 18 it is at x + 152, 251 px off, and the bullet
        // (14 px a tick) has gone 252.
        SelfInfo self = self(400, 300, 0, 0, 1);
        // Bearing 0 from heading 0 puts the enemy due north; heading pi/2 moves it east.
        Shoot shoot = gun.execute(self, enemy(self, 0, 200, Math.PI / 2, 8), 2);
        assertEquals(Math.atan2(152, 200), shoot.getAbsoluteBearing(), 1e-9);
        assertEquals(2, shoot.getBulletPower(), 1e-9);
    }

    @Test
    void predictionLeavingTheFieldIsAimedAtWithThePowerThatArrivesInTime() {
        // Going north from y 500 at 8, it leaves the field (y 582) at tick 11, 166 px off.
        SelfInfo self = self(400, 422, 0, 0, 1);
        Shoot shoot = gun.execute(self, enemy(self, 0, 70, 0, 8), 3);
        // Aimed straight north at the point where it leaves the field; 582 is 600 less half a 36
        // px robot.
        assertEquals(0, shoot.getAbsoluteBearing(), 1e-9);
        // 166 px in 11 ticks needs 15.09 px a tick, so power is about 1.64 instead of 3.
        assertEquals((20 - 166 / 11.0) / 3, shoot.getBulletPower(), 1e-9);
    }
}

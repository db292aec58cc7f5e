package garterio.targeting;

import static garterio.Bot.enemy;
import static garterio.Bot.self;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garterio.Bot;
import garterio.info.SelfInfo;

import java.util.function.IntToDoubleFunction;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * PMT's history is static and starts empty in this test's JVM; after the first test each one
 * overwrites all 600 records.
 */
@TestMethodOrder(OrderAnnotation.class)
class PMTTest {

    /**
     * A new gun each test, but the history behind it is shared, which is why the first test must
     * run first.
     */
    final PMT gun = new PMT();

    void record(IntToDoubleFunction velocity) {
        for (int k = 0; k < 600; k++)
            gun.setData(velocity.applyAsDouble(k), 0);
    }

    @Test
    @Order(1)
    void noPatternMatchingBeforeOneHundredRecords() {
        // 99 records are too few; the 100th enables matching.
        for (int k = 0; k < 99; k++)
            gun.setData(k, 0);
        assertFalse(gun.getPatternMatching());
        gun.setData(99, 0);
        assertTrue(gun.getPatternMatching());
    }

    @Test
    void matchPointsJustAfterTheFirstWindowLikeTheLatestEight() {
        // Period 20: the latest 8 are steps 12..19, first seen at records 12..19.
        record(k -> k % 20 - 10);
        assertTrue(gun.getPatternMatching());
        assertEquals(20, gun.getMatchingIndex());
    }

    @Test
    void executeReplaysTheRecordedMovesNotTheEnemysOwn() {
        // Recorded backing at 8 while heading east, it moves like an enemy scanned doing so a tick
        // further east.
        record(k -> -8);
        // Called for its effect: it sets the match that execute replays.
        gun.getPatternMatching();
        SelfInfo self = self(400, 300, 0, 0, 1);
        // Scanned standing still, the enemy is still moved by the recorded -8.
        Shoot replayed = gun.execute(self, enemy(self, 0, 200, Math.PI / 2, 0), 2);
        // Bearing atan2(8, 200) at hypot(8, 200) puts this enemy at (408, 500), one tick of
        // backing further east.
        Shoot led = new LCT().execute(self, enemy(self, Math.atan2(8, 200), Math.hypot(8, 200), Math.PI / 2, -8), 2);
        assertEquals(led.getAbsoluteBearing(), replayed.getAbsoluteBearing(), 1e-9);
    }

    @Test
    void gunHeadingIsKeptWhenTheRecordedPatternRunsOut() {
        // The latest 8 match only records 548..555, the last window searched: 44 records follow,
        // too few for a power 3 bullet to cross 700 px.
        record(k -> k >= 548 && k < 556 || k >= 592 ? 1 : 0);
        gun.getPatternMatching();
        assertEquals(556, gun.getMatchingIndex());
        SelfInfo self = self(50, 50, 0, 0, 1);
        // Power 3 covers 11 px a tick: 44 ticks give 484 px, short of 700, so the gun keeps its
        // heading and the power stays 3.
        Shoot shoot = gun.execute(self, enemy(self, 0.8, 700, 0, 0), 3);
        assertEquals(Bot.GUN_HEADING, shoot.getAbsoluteBearing(), 1e-9);
        assertEquals(3, shoot.getBulletPower(), 1e-9);
    }
}

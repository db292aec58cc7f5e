/*
 * Checks the robot's behaviour from recorded battles rather than from direct calls. A ten-round
 * duel against sample.SpinBot runs once before any test and is shared through the static duel
 * field. Each test then replays its turn snapshots or its indexed results without changing them.
 * Robot index 0 is read as this robot and index 1 as the opponent, following the order of the
 * robot list given to Battle. Only the melee test runs a battle of its own.
 */
package garterio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;

/**
 * The robot's jobs, each seen in real battles: one duel against the moving sample.SpinBot serves
 * every job but the refused melee.
 */
class ForceMajeureRRGCTest {

    static final String ROBOT = "garterio.ForceMajeureRRGC*";
    static final int ROUNDS = 10;
    static Battle duel;

    /**
     * Static and run once, so every test reads the same battle and the order of the tests does not
     * matter.
     */
    @BeforeAll
    static void runDuel() {
        duel = new Battle(ROUNDS, ROBOT + ",sample.SpinBot");
    }

    static IRobotSnapshot self(ITurnSnapshot turn) {
        return turn.getRobots()[0];
    }

    static IRobotSnapshot enemy(ITurnSnapshot turn) {
        return turn.getRobots()[1];
    }

    @Test
    void duelIsWonWithBulletDamage() {
        BattleResults self = duel.results[0], enemy = duel.results[1];
        assertEquals(1, self.getRank());
        // ROUNDS / 2 is integer division, 5, so at least 6 of the 10 rounds must be won.
        assertTrue(self.getFirsts() > ROUNDS / 2, "rounds won: " + self.getFirsts());
        assertTrue(self.getBulletDamage() > enemy.getBulletDamage(), "bullet damage: " + self.getBulletDamage());
    }

    @Test
    void movementKeepsGoingAndReverses() {
        // duel.turns holds every round in one list, so each round filters the whole list again and
        // resets its counters.
        for (int round = 0; round < ROUNDS; round++) {
            int turns = 0, moving = 0, reversals = 0;
            double path = 0, lastVelocity = 0;
            IRobotSnapshot last = null;
            for (ITurnSnapshot turn : duel.turns) {
                IRobotSnapshot self = self(turn);
                // Turns after the opponent dies are left out, since the victory behaviour no
                // longer moves like combat.
                if (turn.getRound() != round || enemy(turn).getState() == RobotState.DEAD)
                    continue;
                turns++;
                if (self.getVelocity() != 0)
                    moving++;
                // The product is negative only against the last nonzero velocity, so a stop does
                // not hide a reversal: velocities 8, 0, -8 count one.
                if (self.getVelocity() * lastVelocity < 0)
                    reversals++;
                if (self.getVelocity() != 0)
                    lastVelocity = self.getVelocity();
                // last is reset for each round, so no jump between rounds is added to the path.
                if (last != null)
                    path += Math.hypot(self.getX() - last.getX(), self.getY() - last.getY());
                last = self;
            }
            assertTrue(moving > 0.8 * turns, "round " + round + ": moving " + moving + " of " + turns + " turns");
            assertTrue(reversals >= 2, "round " + round + ": reversals " + reversals);
            // More than 3 px per counted turn on average, e.g. over 500 turns the path must exceed
            // 1500 px.
            assertTrue(path > 3 * turns, "round " + round + ": path " + path + " in " + turns + " turns");
        }
    }

    @Test
    void victorySpinsTheGunBothWays() {
        int won = 0;
        for (int round = 0; round < ROUNDS; round++) {
            StringBuilder deltas = new StringBuilder();
            Double gun = null;
            for (ITurnSnapshot turn : duel.turns) {
                // Only turns where the opponent is dead and this robot still lives are checked.
                if (turn.getRound() != round || enemy(turn).getState() != RobotState.DEAD
                        || self(turn).getState() == RobotState.DEAD)
                    continue;
                double heading = Math.toDegrees(self(turn).getGunHeading());
                // Adding 360 before the modulo wraps through north, e.g. 350 to 5 gives 15 and 5
                // to 350 gives 345; rounding absorbs floating error.
                long turned = gun == null ? 0 : Math.round(heading - gun + 360) % 360;
                if (turned != 0)
                    deltas.append(turned == 15 ? '+' : turned == 345 ? '-' : '?');
                gun = heading;
            }
            // Rounds with no gun turn after a win, or with no win, are skipped and not counted.
            if (deltas.length() == 0)
                continue;
            won++;
            // 24 steps of 15 degrees make one full turn clockwise and then one full turn back.
            assertTrue(deltas.toString().contains("+".repeat(24) + "-".repeat(24)), "round " + round + ": " + deltas);
        }
        assertTrue(won > 0);
    }

    @Test
    void hitStreakRaisesPowerUntilAWaveMisses() {
        int raised = 0, lowered = 0;
        // A bullet shows up in every turn snapshot while it flies, so a round:id key counts it
        // once; the key is set before the free check, so the first sighting decides.
        Set<String> seen = new HashSet<String>();
        for (int round = 0; round < ROUNDS; round++) {
            // Reset for each round, so a power 2 shot counts as lowered only after a power 3 shot
            // in the same round.
            boolean streak = false;
            for (ITurnSnapshot turn : duel.turns) {
                IRobotSnapshot self = self(turn), enemy = enemy(turn);
                // Far off, with energy on both sides, only the hit streak chooses between 2 and 3.
                boolean free = Math.hypot(self.getX() - enemy.getX(), self.getY() - enemy.getY()) > 160
                        && self.getEnergy() > 35 && enemy.getEnergy() > 20;
                for (IBulletSnapshot bullet : turn.getBullets()) {
                    if (turn.getRound() != round || bullet.getOwnerIndex() != 0
                            || !seen.add(round + ":" + bullet.getBulletId()) || !free)
                        continue;
                    if (bullet.getPower() == 3) {
                        streak = true;
                        raised++;
                    } else if (bullet.getPower() == 2 && streak)
                        lowered++;
                }
            }
        }
        assertTrue(raised > 0, "power 3 shots after hits: " + raised);
        assertTrue(lowered > 0, "power 2 shots after a miss: " + lowered);
    }

    @Test
    void meleeIsRefusedWithoutFiring() {
        // Three robots in a single round, so the robot faces more than one opponent.
        Battle melee = new Battle(1, ROBOT + ",sample.SittingDuck,sample.Tracker");
        StringBuilder out = new StringBuilder();
        for (ITurnSnapshot turn : melee.turns) {
            out.append(self(turn).getOutputStreamSnapshot());
            for (IBulletSnapshot bullet : turn.getBullets())
                assertTrue(bullet.getOwnerIndex() != 0 || bullet.isExplosion(), "fired in turn " + turn.getTurn());
        }
        // The output of every turn is joined, so the message is found whichever turn printed it.
        assertTrue(out.toString().contains("This bot participates one-on-one battles only!!!"), out.toString());
        assertEquals(0, melee.results[0].getBulletDamage());
    }
}

/*
 * Pins Physics formulas with worked values. Bullet damage is 4 per power up to 1, plus 2 per power
 * above it: 2 gives 10.
 */
package garterio.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PhysicsTest {

    @Test
    void bulletDamageGainsTwoPerPowerAboveOne() {
        assertEquals(2, Physics.getDamageOnBulletHit(0.5), 1e-9);
        assertEquals(4, Physics.getDamageOnBulletHit(1), 1e-9);
        assertEquals(10, Physics.getDamageOnBulletHit(2), 1e-9);
    }

    @Test
    void bulletPowerFromVelocityIsClampedToLegalPowers() {
        // Power inverts speed 20 - 3 * power: 14 gives 2, while 5 gives 5 and 19.9 gives 0.033,
        // clamped to 3 and 0.1.
        assertEquals(2, Physics.getBulletPower(14), 1e-9);
        assertEquals(3, Physics.getBulletPower(5), 1e-9);
        assertEquals(0.1, Physics.getBulletPower(19.9), 1e-9);
    }
}

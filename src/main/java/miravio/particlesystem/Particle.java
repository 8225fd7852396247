/*
 * Holds one particle's motion, size, colour and life state; advance drains lifeSpan by time times
 * lifeLoss.
 */
package miravio.particlesystem;

public class Particle implements Comparable<Particle> {
    float position_x;
    float position_y;
    float position_z;

    float velocity_x;
    float velocity_y;
    float velocity_z;

    float size;

    float r, g, b;

    float lifeSpan;
    float lifeLoss;

    float age;

    float grav_x;
    float grav_y;
    float grav_z;

    public Particle() {

    }

    public void advance(float aTime) {
        lifeSpan -= aTime * lifeLoss;
    }

    @Override
    public int compareTo(Particle p) {
        // Never returns 0, so a TreeSet keeps equal-z particles apart.
        if(position_z > p.position_z)
            return -1;
        return 1;
    }

}

// Stands in for the Paper API: a mutable 3D vector.
package org.bukkit.util;

/**
 * This stub lacks Bukkit's equals and hashCode, so vectors with equal coordinates are not equal
 * here.
 */
public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double lengthSquared() { return x * x + y * y + z * z; }

    public double dot(Vector other) { return x * other.x + y * other.y + z * other.z; }

    public Vector normalize() {
        double length = Math.sqrt(lengthSquared());
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    @Override
    public Vector clone() { return new Vector(x, y, z); }

    @Override
    public String toString() { return x + "," + y + "," + z; }
}

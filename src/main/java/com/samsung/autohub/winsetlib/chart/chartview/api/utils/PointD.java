package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

/**
 * Mutable point with double coordinates; setters change the instance in place, so every holder of
 * a shared reference sees the change.
 */
public class PointD {

    private double x;
    private double y;

    /**
     * Constructor
     * @param x X position
     * @param y Y position
     */
    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @param x the x to set
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * @return the x
     */
    public double getX() {
        return x;
    }

    /**
     * @param y the y to set
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * @return the y
     */
    public double getY() {
        return y;
    }


    @Override
    public String toString() {
        // Example output: "PointD, x: 1.5, y: 2.0".
        return "PointD, x: " + x + ", y: " + y;
    }
}

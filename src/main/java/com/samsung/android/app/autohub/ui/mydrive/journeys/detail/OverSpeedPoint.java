/*
 * Holds a start event point, an end event point and an ordered list of the points added between
 * them.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys.detail;

import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.ArrayList;
import java.util.List;

public class OverSpeedPoint {
  private Journey.Event.EventPoint startPoint;
  private Journey.Event.EventPoint endPoint;
  /**
   * Starts empty. No method replaces the list, so it is never null.
   */
  private List<Journey.Event.EventPoint> middlePoints = new ArrayList<>();

  public Journey.Event.EventPoint getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(Journey.Event.EventPoint startPoint) {
    this.startPoint = startPoint;
  }

  public Journey.Event.EventPoint getEndPoint() {
    return endPoint;
  }

  public void setEndPoint(Journey.Event.EventPoint endPoint) {
    this.endPoint = endPoint;
  }

  /**
   * Returns the live list, so changes made through it are seen by every holder of this object.
   */
  public List<Journey.Event.EventPoint> getMiddlePoints() {
    return middlePoints;
  }

  /**
   * Appends one point rather than replacing the list. Three calls leave three entries in call
   * order.
   */
  public void setMiddlePoints(Journey.Event.EventPoint middlePoint) {
    this.middlePoints.add(middlePoint);
  }
}

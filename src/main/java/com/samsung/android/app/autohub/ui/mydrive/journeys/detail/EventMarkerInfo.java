/*
 * Groups the map objects for one journey event: an event marker, an info balloon marker, a
 * selected flag and a list of event points kept with them. Every marker method checks for null
 * first, so calling one before a marker is set does nothing.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys.detail;

import com.google.android.gms.maps.model.Marker;
import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.ArrayList;
import java.util.List;

public class EventMarkerInfo {

  /**
   * Null until setEventMarker is called, and null again after removeEventMarker.
   */
  private Marker eventMarker = null;
  private List<Journey.Event.EventPoint> duplicatedPoints = new ArrayList<>();
  private Marker infoBalloon = null;
  private boolean selected = false;

  public void showBalloonMarker(boolean visible) {
    if (infoBalloon != null) {
      infoBalloon.setVisible(visible);
    }
  }

  public void showEventMarker(boolean visible) {
    if (eventMarker != null) {
      eventMarker.setVisible(visible);
    }
  }

  public void setEventMarkerTitle(final String title) {
    if (eventMarker != null) {
      eventMarker.setTitle(title);
    }
  }

  /**
   * Removes the marker from the map and drops the reference, so a second call, or a later show or
   * title call, does nothing. The info balloon is not touched here.
   */
  public void removeEventMarker() {
    if (eventMarker != null) {
      eventMarker.remove();
      eventMarker = null;
    }
  }

  public Marker getEventMarker() {
    return eventMarker;
  }

  public void setEventMarker(Marker eventMarker) {
    this.eventMarker = eventMarker;
  }

  /**
   * Returns the live list, so changes made through it change this object's state.
   */
  public List<Journey.Event.EventPoint> getDuplicatedPoints() {
    return duplicatedPoints;
  }

  /**
   * Stores the given list reference itself. A null argument replaces the initial empty list with
   * null.
   */
  public void setDuplicatedPoints(List<Journey.Event.EventPoint> duplicatedPoints) {
    this.duplicatedPoints = duplicatedPoints;
  }

  public Marker getInfoBalloon() {
    return infoBalloon;
  }

  public void setInfoBalloon(Marker infoBalloon) {
    this.infoBalloon = infoBalloon;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}

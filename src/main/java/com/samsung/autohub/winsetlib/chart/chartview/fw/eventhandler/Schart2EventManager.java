/*
 * Abstract base that both receives and dispatches events; the constructor accepts a context and
 * chart view but keeps neither.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.eventhandler;

import android.content.Context;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

public abstract class Schart2EventManager extends Schart2EventListener
                                   implements Schart2EventNotifier{
  public Schart2EventManager(Context context, SchartChartBaseView view){
    return;
  }

}

package com.samsung.autohub.winsetlib.chart.chartview.fw.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.samsung.autohub.winsetlib.chart.chartview.fw.chart.SchartChartBaseView;

/**
 *A renderer which draws wide variety of data like legend,
 *text,image,pattern drawing based on evoked properties
 */
public class SchartElementRenderer {
  /**
   * Shapes are built up in the shared path by the draw methods and only rendered by postDraw. The
   * paint used is whichever one the last draw call stored.
   */
  SchartChartBaseView chartView;
  Paint paint;
  public Path path;

  /**
   * Constructor for an element renderer.
   *
   * @param baseView is an instance of an interface which provides core
   * functionalities of all chart widget classes
   */
  public SchartElementRenderer(SchartChartBaseView baseView) {
    this.chartView = baseView;
    // One Path is reused for every shape. Methods that start a new shape reset it, while drawLine
    // and drawCurve extend it.
    path = new Path();
  }

  /**
   * Draws a line.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param endX
   *          termination
   * @param endY
   *          coordinates of a line
   */
  public void drawLine(Canvas canvas, Paint paint, float endX, float endY) {
    // Nothing is drawn here and canvas is unused. The segment is appended from the current point,
    // so newLine must have started the contour first.
    this.paint = paint;
    path.lineTo(endX, endY);
  }

  /**
   * Creates a new line.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param startX
   *          starting
   * @param startY
   *          coordinates of a line
   */
  public void newLine(Canvas canvas, float startX, float startY) {
    // Discards the previous shape, so postDraw must run for it before this is called.
    path.reset();
    path.moveTo(startX, startY);
  }

  /**
   * Draws a circle on Bitmap or Canvas.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param centerX
   *          center point of a circle in x scale
   * @param centerY
   *          center point of a circle in y scale
   * @param strokeWidth
   *          radius of the circle
   */
  public void drawCircle(Canvas canvas, Paint paint, float centerX,
                         float centerY, float strokeWidth) {
    this.paint = paint;
    path.reset();
    RectF rect = new RectF();
    // strokeWidth is used as the radius. For example, center (10, 10) with width 4 gives the
    // bounds (6, 6, 14, 14).
    rect.set((centerX - strokeWidth), (centerY - strokeWidth),
        (centerX + strokeWidth), (centerY + strokeWidth));
    // Two half arcs make the full circle. The path was just reset, so the first arc starts the
    // contour rather than joining an earlier point.
    path.arcTo(rect, 0.0f, 180.0f);
    path.arcTo(rect, 180.0f, 180.0f);
  }

  /**
   * Draws a curve.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param lastx_1
   *          previous x coordinate for cubic curve used
   * @param lasty_1
   *          previous  y coordinate for cubic curve used
   * @param lastx_2
   *          previous x2 coordinate for cubic curve used
   * @param lasty_2
   *          previous y2 coordinate for cubic curve used
   * @param endX
   *          final x value of a curve
   * @param endY
   *          final y value of a curve
   */
  public void drawCurve(Canvas canvas, Paint paint, float lastx_1,
                        float lasty_1, float lastx_2, float lasty_2, float endX,
                        float endY) {
    this.paint = paint;

    // Continues from the path's current point, so newLine or an earlier segment must come first.
    path.cubicTo(lastx_1, lasty_1, lastx_2, lasty_2, endX, endY);
  }

  /**
   * Draws a rectangle on the canvas.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param rect
   *          position in terms of right, left, bottom and top
   */
  public void drawRect(Canvas canvas, Paint paint, RectF rect) {
    // The contour starts at the bottom-left corner, goes up, across and down, and then close()
    // joins it back.
    path.reset();
    this.paint = paint;
    // Draw rectangle
    path.moveTo(rect.left, rect.bottom);
    path.lineTo(rect.left, rect.top);
    path.lineTo(rect.right, rect.top);
    path.lineTo(rect.right, rect.bottom);
    path.close();
  }

  /**
   * Draws and modify the given text.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param text
   *          text to be drawn
   * @param x
   *          position of a text in the view
   * @param y
   *          position of a text in the view
   * @param paint
   *          paint messages sent by backend
   * @param drawScrollHeader
   *          flag which is set if scroll is used in series graph
   */
  public void drawText(Canvas canvas, String text, float x, float y,
                       Paint paint, boolean drawScrollHeader) {
    this.paint = paint;
    // The point is copied into an array because the transform writes its result back into xy,
    // leaving x and y untouched.
    float xy[] = new float[] { x, y };

    // Scroll header text is drawn at the given screen position, with no chart transform or scroll
    // offset.
    if (!drawScrollHeader) {
      chartView.transformPointArray(xy);
      // When the scroll offset is exactly 0, the start offset is subtracted instead. Only one of
      // the two offsets is ever applied.
      if (chartView.currentScrollOffset == 0f) {
        xy[0] -= chartView.startPositionOffset;
      } else {
        xy[0] += chartView.currentScrollOffset;
      }
    }
    // chartMarkingOffset is added in both cases, including for scroll header text.
    canvas.drawText(text, xy[0] + chartView.chartMarkingOffset, xy[1],
        this.paint);
  }

  // TODO - Polygon drawing
  /**
   * Draws a polygon on the canvas.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param point
   *          points of the polygon
   */
  public void drawPolygon(Canvas canvas, Paint paint, float point[]) {
    this.paint = paint;

  }

  /**
   * Closes the current contour of the path.
   */
  public void close() {
    path.close();
  }

  /**
   * Draws and paints the pattern on the canvas to match to the given shapes.
   *
   * @param canvas
   *          canvas for two dimensional drawing
   * @param paint
   *          paint messages sent by backend
   * @param patternBmp
   *          used to set or retrive bitmap which repeats in each shape
   * @param color
   *          color of the shape to be drawn, or -1 to draw the pattern bitmap
   * @param x
   *          position of the pattern bitmap on the canvas
   * @param y
   *          position of the pattern bitmap on the canvas
   */
  public void drawPattern(Canvas canvas, Paint paint, Bitmap patternBmp, int color,
                          float x, float y) {
    this.paint = paint;
    // -1 as an ARGB int is opaque white (0xFFFFFFFF), so that color draws the bitmap instead of
    // filling. Otherwise drawColor fills the whole clip area, not a shape.
    if (color == -1) {
      //Draw pattern here
      canvas.drawBitmap(patternBmp, x, y, this.paint);
    } else {
      canvas.drawColor(color);
    }
  }

  /**
   * Renders the shape built since the last reset with the stored paint. A draw method must have
   * set paint before this runs. The transform moves chart coordinates to view coordinates.
   */
  public void postDraw(Canvas canvas, boolean drawScrollHeader) {
    if (!drawScrollHeader) {
      chartView.transformPath(path);
    }
    canvas.drawPath(path, paint);
  }

  public void postDraw(Canvas canvas, boolean drawScrollHeader, boolean isMarked) {
    if (!drawScrollHeader) {
      chartView.transformPath(path);
    }

    // Path.offset shifts the stored path in place, so the shift lasts until a method that resets
    // the path is called.
    if (isMarked) {
      path.offset(chartView.chartMarkingOffset, 0);
    }
    canvas.drawPath(path, paint);
  }
  /**
   * Changes the Paint passed to the last draw call, which belongs to the caller, so the shader
   * stays on it for later uses. Calling this before any draw call leaves paint null.
   */
  public void setShader(Shader shader) {
    paint.setShader(shader);
  }

}

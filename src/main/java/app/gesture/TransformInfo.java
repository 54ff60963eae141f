/*
 * Plain holder for one gesture's scale, rotation, translation, focus and center.
 */
package app.gesture;

public class TransformInfo {

    float deltaX;

    float deltaY;

    float centerX;

    float centerY;

    float focusX;

    float focusY;

    float rotation;

    float scale;

}

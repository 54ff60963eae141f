/*
 * Chainable extensions on 16-float arrays that check the size, change the matrix in place and
 * return the same array.
 */
package opengl.matrix

import android.opengl.Matrix

/**
 * Any other size throws, so a wrong array never reaches android.opengl.Matrix.
 */
private fun checkMatrixSize(matrix: FloatArray) {
    if (matrix.size != 16) throw RuntimeException("Need a 16 values matrix.")
}
fun FloatArray.setIdentity(): FloatArray  {
    checkMatrixSize(this)
    Matrix.setIdentityM(this, 0)
    return this
}

/**
 * Each call multiplies onto the existing matrix, so order matters:
 * setIdentity().translate(x=2F).scale(x=3F) maps x=1 to 3, then to 5.
 */
fun FloatArray.scale(x: Float = 1F, y: Float = 1F, z: Float = 1F): FloatArray {
    checkMatrixSize(this)
    Matrix.scaleM(this, 0, x, y, z)
    return this
}

fun FloatArray.translate(x: Float = 0F, y: Float = 0F, z: Float = 0F): FloatArray {
    checkMatrixSize(this)
    Matrix.translateM(this, 0, x, y, z)
    return this
}

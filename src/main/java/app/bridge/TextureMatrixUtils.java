package app.bridge;

import android.opengl.Matrix;

public abstract class TextureMatrixUtils {
    public static void rotateAroundCenter(float[] textureTransformMatrix, float angle) {
        // 1. Переносим центр текстуры в начало координат
        Matrix.translateM(textureTransformMatrix, 0, 0.5f, 0.5f, 0);
        
        // 2. Поворачиваем
        Matrix.rotateM(textureTransformMatrix, 0, angle, 0, 0, 1);
        
        // 3. Возвращаем центр текстуры на место
        Matrix.translateM(textureTransformMatrix, 0, -0.5f, -0.5f, 0);
    }
    
    /**
     * Отзеркаливает текстуру по вертикали (вверх ногами)
     */
    public static void flipVertically(float[] textureTransformMatrix) {
        // 1. Переносим центр текстуры в начало координат
        Matrix.translateM(textureTransformMatrix, 0, 0f, 0.5f, 0);
        
        // 2. Отзеркаливаем по вертикали
        Matrix.scaleM(textureTransformMatrix, 0, 1f, -1f, 1f);
        
        // 3. Возвращаем центр текстуры на место
        Matrix.translateM(textureTransformMatrix, 0, -0f, -0.5f, 0);
    }
}

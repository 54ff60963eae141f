package jalnetec;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

import load.Options;
import load.ResourceDecoder;

import java.io.File;

/**
 * Passes the source File through unchanged. Width, height and options are ignored.
 */
public class FileDecoder implements ResourceDecoder<File,File> {
    /**
     * Accepts every file.
     */
    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        return true;
    }

    @Override
    public s_2<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
        return new FileResource(source);
    }
}

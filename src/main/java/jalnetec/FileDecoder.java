/*
 * Glide decoder that turns a File source into a Resource wrapping that same File, without reading
 * its contents.
 */
package jalnetec;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File,File> {
    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        // Accepts every file whatever the options.
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
        // Width and height are ignored and the file is wrapped as it is.
        return new FileResource(source);
    }
}

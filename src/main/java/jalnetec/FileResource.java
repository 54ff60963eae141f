/*
 * Glide resource that simply holds the given File through SimpleResource.
 */
package jalnetec;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileResource extends SimpleResource<File> {
    public FileResource(File data) {
        super(data);
    }
}

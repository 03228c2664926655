// Replacement of OkGo's FileCallback (com.lzy.okgo): writes the response body to destFileDir/destFileName.
package com.lzy.okgo.callback;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final File file;

    public FileCallback(String destFileDir, String destFileName) {
        file = new File(destFileDir, destFileName);
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        try (ResponseBody body = response.body()) {
            // Unlike OkGo, the folder is not created and no download progress is reported.
            Files.write(file.toPath(), body.bytes());
        }
        return file;
    }
}

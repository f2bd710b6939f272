/*
 * Wraps local file paths in OkHttp request bodies for upload, either as separate multipart parts,
 * as one form-type multipart body, as a single part named "file", or as a bare body. Each helper
 * builds a File from the path and hands it to RequestBody.create, which reads the file only when
 * the body is written. A missing file therefore surfaces when the request is sent, not here.
 */
package com.galnelix.app5ksy.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtils {
    /**
     * descrption: 将选择的文件数组转成对应要上传的的MultipartBody.Part的实体类
     *
     * @param paramName 服务器协议定义的参数名字，参数后缀必须一致，如:picFiles0,picFiles1...
     *                  picFiles2,
     * @param list
     * @param mediatype
     * @return
     */
    public static List<MultipartBody.Part> files2Parts(String paramName, String[] list, MediaType mediatype) {
        List<MultipartBody.Part> parts = new ArrayList<>(list.length);
        // The index is appended to each field name, so paramName "picFiles" with three paths
        // yields picFiles0, picFiles1 and picFiles2; an empty array returns an empty list.
        for (int i = 0; i < list.length; i++) {
            File file = new File(list[i]);
            // 根据类型及File对象创建RequestBody对象
            RequestBody body = RequestBody.create(mediatype, file);
            //第一个参数:服务器协议定义的参数名字，参数后缀必须一致，如:picFiles0,picFiles1...
            MultipartBody.Part part = MultipartBody.Part.createFormData(paramName + i, file.getName(), body);
            parts.add(part);
        }
        return parts;
    }


    /**
     * descrption: 将选择的文件数组转成表单类型的MultipartBody
     *
     * @param paramName
     * @param list
     * @param mediatype
     * @return okhttp3.MultipartBody
     */
    public static MultipartBody filesToMultipartBody(String paramName, String[] list, MediaType mediatype) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        for (int i = 0; i < list.length; i++) {
            File file = new File(list[i]);
            // 根据类型及File对象创建RequestBody对象
            RequestBody body = RequestBody.create(mediatype, file);
            builder.addFormDataPart(paramName+i, file.getName(), body);
        }
        // FORM makes this multipart/form-data; OkHttp's build throws if the array was empty and no
        // part was added.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }


    // 根据本地文件路径获取文件
    public static MultipartBody.Part fileToMultipartBody(String path, MediaType mediatype) {
        // The part name is fixed as "file", and the filename sent is only the last name in the
        // path.
        File file = new File(path);
        // 根据类型及File对象创建RequestBody对象
        RequestBody body = RequestBody.create(mediatype, file);
        // name为名为"file"的控件值的服务器定义，
        // filename为上传到服务器上的文件的名称
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

        return part;
    }

    /**
     * descrption
     *
     * @param filePath
     * @param mediaType
     * @return okhttp3.RequestBody
     */
    public static RequestBody fileToRequestBody(String filePath, MediaType mediaType) {
        // Unlike the other helpers, returns the raw body with no part name or filename.
        File file = new File(filePath);
        RequestBody body = RequestBody.create(mediaType, file);
        return body;
    }
}

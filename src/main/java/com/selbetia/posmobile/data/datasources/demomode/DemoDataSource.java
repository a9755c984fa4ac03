/*
 * Shared base for the demo-mode data sources: it loads the demo configuration JSON and holds the
 * fixed response objects that subclasses return in place of server results. getDemoConfigData
 * parses the configuration afresh on every call, with nothing cached between calls. DemoGatewayDto
 * and DemoStatusResponseDto are single shared instances, so every subclass hands out the same
 * objects.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import json.GsonFactory;

import android.app.Application;
import android.content.res.AssetManager;

import com.google.gson.stream.JsonReader;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.DemoDataResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.utils.AppLogger;
import com.vitalpos.posmobile.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

import kotlin.text.Charsets;

public abstract class DemoDataSource {
    public static final Companion Companion = new Companion();
    public static final String TAG = DemoDataSource.class.getName();

    /**
     * Provides the assets, resources and files directory that getDemoConfigData reads from.
     */
    private final Application application;

    public DemoDataSource(Application application) {
        this.application = application;
    }

    public final DemoDataResponseDto getDemoConfigData() {
        // Locks on this instance, so concurrent reads through one data source run one at a time,
        // while separate subclass instances can parse in parallel.
        synchronized (DemoDataSource.this) {
            DemoDataResponseDto data;

            /**
             * load demo config data from resources, and if file exists in app directory
             * it will override the data with file (priority)
             */
            try {
                // Both readers decode UTF-8 through an 8192-character buffer. The asset name and
                // the override file name come from the same demo_data_file_name string resource.
                try (JsonReader assetReader = new JsonReader(new BufferedReader(new InputStreamReader(
                                        application.getAssets()
                                                .open(application.getResources().getString(R.string.demo_data_file_name), AssetManager.ACCESS_BUFFER)
                                        , Charsets.UTF_8), 8192))) {
                    data = GsonFactory.getAdapterGson()
                            .fromJson(assetReader
                                    , DemoDataResponseDto.class
                            );
                }

                // An IOException on the override file is only logged, which leaves the asset data
                // in place. An IOException on the asset is rethrown unchecked through sneakyThrow.
                try {
                    File demoConfigFile = new File(application.getFilesDir(), application.getResources().getString(R.string.demo_data_file_name));
                    if (demoConfigFile.exists()) {
                        try (JsonReader fileReader = new JsonReader(new BufferedReader(new InputStreamReader(new FileInputStream(demoConfigFile), Charsets.UTF_8), 8192))) {
                            data = GsonFactory.getAdapterGson()
                                    .fromJson(fileReader
                                            , DemoDataResponseDto.class
                                    );
                        }
                    }
                } catch (IOException e) {
                    AppLogger.logThrowable(TAG, e, "Error reading file: demo-data.json");
                }

            } catch (IOException e) {
                throw sneakyThrow(e);
            }

            return data;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T is not checked at runtime and the original
        // exception propagates unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class DemoGatewayDto extends GatewayDto {
        public static final DemoGatewayDto INSTANCE = new DemoGatewayDto();

        private DemoGatewayDto() {}

        static {
            // String.valueOf(100.0) is "100.0", so the balance is a BigDecimal of 100.0 with scale
            // 1. Because this instance is shared and has setters, any later change to it shows in
            // every gift-card result.
            INSTANCE.setGiftCardRemainingBalance(new BigDecimal(String.valueOf(100.0)));
        }
    }

    protected static final class DemoStatusResponseDto extends StatusResponseDto {
        public static final DemoStatusResponseDto INSTANCE = new DemoStatusResponseDto();

        private DemoStatusResponseDto() {}

        static {
            // Every demo call that returns this instance reports HttpStatusCode.OK.
            INSTANCE.setHttpStatusCode(HttpStatusCode.OK);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SignatureMethod;

public final class SignatureMethodConverter {
    public static final SignatureMethodConverter INSTANCE = new SignatureMethodConverter();

    private SignatureMethodConverter() {
    }

    @TypeConverter
    public static final int toInteger(SignatureMethod signatureMethod) {
        return signatureMethod != null ? signatureMethod.key : -1;
    }

    @TypeConverter
    public static final SignatureMethod toSignatureMethod(int signatureMethodId) {
        return SignatureMethod.fromKey(signatureMethodId);
    }
}

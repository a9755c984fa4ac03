/*
 * Builds Register entities from register responses in two variants that differ in null handling.
 * toRegister accepts a null input and returns null, stores -1 for a missing agency template and
 * leaves the assigned device id null. toRegisterEntity rejects a null input, stores null for a
 * missing template and copies the assigned device id. Both attach the caller's station id and
 * always create a RegisterKey, filling it only when the response carries a key.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.entities.RegisterKey;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterMapper {
    public static final Register toRegister(RegisterResponseDto $this$toRegister, int stationId) {
        if ($this$toRegister != null) {
            AgencyRegisterTemplateDto it;
            // The key object is created even when the response has no key, so the Register never
            // gets a null key; its exponent, modulus and public key are then simply not set here.
            RegisterKey registerKey = new RegisterKey();
            if ($this$toRegister.getKey() != null) {
                RegisterKeyResponseDto key = $this$toRegister.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "key");
                registerKey.setExponent(key.getExponent());
                RegisterKeyResponseDto key2 = $this$toRegister.getKey();
                Intrinsics.checkNotNullExpressionValue(key2, "key");
                registerKey.setModulus(key2.getModulus());
                RegisterKeyResponseDto key3 = $this$toRegister.getKey();
                Intrinsics.checkNotNullExpressionValue(key3, "key");
                registerKey.setPublicKey(key3.getPublicKey());
            }
            // Missing agency template maps to -1; no assigned device id is set here
            return new Register($this$toRegister.getId(), stationId, $this$toRegister.getName(), $this$toRegister.getDeviceType(), registerKey, $this$toRegister.getTerminalId(), $this$toRegister.getSerialNumber(), $this$toRegister.getOrderNumberSeries(), Integer.valueOf((it = $this$toRegister.getAgencyRegisterTemplate()) != null ? it.getId() : -1), null, $this$toRegister.getServerUserId(), $this$toRegister.getServerName(), $this$toRegister.getLastTransactionLocalCompletionTime());
        }
        return null;
    }

    /**
     * Unlike toRegister, a null response fails at once instead of returning null.
     */
    public static final Register toRegisterEntity(RegisterResponseDto $this$toRegisterEntity, int stationId) {
        AgencyRegisterTemplateDto it;
        Intrinsics.checkNotNullParameter($this$toRegisterEntity, "$this$toRegisterEntity");
        RegisterKey registerKey = new RegisterKey();
        if ($this$toRegisterEntity.getKey() != null) {
            RegisterKeyResponseDto key = $this$toRegisterEntity.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "key");
            registerKey.setExponent(key.getExponent());
            RegisterKeyResponseDto key2 = $this$toRegisterEntity.getKey();
            Intrinsics.checkNotNullExpressionValue(key2, "key");
            registerKey.setModulus(key2.getModulus());
            RegisterKeyResponseDto key3 = $this$toRegisterEntity.getKey();
            Intrinsics.checkNotNullExpressionValue(key3, "key");
            registerKey.setPublicKey(key3.getPublicKey());
        }
        // Here a missing template maps to null and the assigned device id comes from the response,
        // so this variant fills every field that toRegister leaves empty.
        return new Register($this$toRegisterEntity.getId(), stationId, $this$toRegisterEntity.getName(), $this$toRegisterEntity.getDeviceType(), registerKey, $this$toRegisterEntity.getTerminalId(), $this$toRegisterEntity.getSerialNumber(), $this$toRegisterEntity.getOrderNumberSeries(), (it = $this$toRegisterEntity.getAgencyRegisterTemplate()) != null ? Integer.valueOf(it.getId()) : null, $this$toRegisterEntity.getAssignedDeviceId(), $this$toRegisterEntity.getServerUserId(), $this$toRegisterEntity.getServerName(), $this$toRegisterEntity.getLastTransactionLocalCompletionTime());
    }
}

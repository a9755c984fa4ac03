/*
 * Turns a UserResponseDto into a User entity by copying identity, credentials, PIN, approval and
 * accepted terms version, then setting the permissions through a setter. Two entry points build
 * the same User: one tolerates a null response and the other rejects it.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.data.entities.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserMapperKt {
    public static final User convertResponseDtoToUser(UserResponseDto userResponse) {
        // A null response maps to a null User instead of throwing.
        if (userResponse != null) {
            User user = new User(userResponse.getUserId(), userResponse.getUserName(), userResponse.getFirstName(),
                    userResponse.getLastName(), userResponse.getPassword(), userResponse.getPasswordFormat(),
                    userResponse.getEmail(), userResponse.getPin(), userResponse.isApproved(),
                    userResponse.getAcceptedTosVersion());
            user.setPermissions(userResponse.getPermissions());
            return user;
        }
        return null;
    }

    public static final User toUserEntity(UserResponseDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toUserEntity");
        int userId = _this.getUserId();
        String userName = _this.getUserName();
        String password = _this.getPassword();
        int passwordFormat = _this.getPasswordFormat();
        String firstName = _this.getFirstName();
        String lastName = _this.getLastName();
        String pin = _this.getPin();
        String email = _this.getEmail();
        int acceptedTosVersion = _this.getAcceptedTosVersion();
        boolean isApproved = _this.isApproved();
        // The locals are read in a different order from the constructor's parameters, but the call
        // uses the same argument order as convertResponseDtoToUser.
        User user = new User(userId, userName, firstName, lastName, password, passwordFormat, email, pin, isApproved, acceptedTosVersion);
        user.setPermissions(_this.getPermissions());
        return user;
    }
}

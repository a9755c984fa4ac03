/*
 * Maps a register list response to Register entities, each tagged with the given station id
 * through RegisterMapper.toRegister.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.data.entities.Register;

import java.util.ArrayList;
import java.util.List;

public final class RegisterListMapper {
    public static final List<Register> toRegisterList(RegisterListResponseDto $this$toRegisterList, int stationId) {
        // Gives null, not an empty list, when the response or its registers are absent; an empty
        // register list gives an empty result.
        if (!($this$toRegisterList == null || $this$toRegisterList.getRegisters() == null)) {
            List registerList = new ArrayList();
            for (RegisterResponseDto it : $this$toRegisterList.getRegisters()) {
                Register register = RegisterMapper.toRegister(it, stationId);
                // toRegister returns null only for a null entry, so such entries are skipped and
                // the result can be shorter than the input.
                if (register != null) {
                    registerList.add(register);
                }
            }
            return registerList;
        }
        return null;
    }
}

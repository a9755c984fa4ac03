/*
 * Maps a state transfer object to the State entity, replacing a missing abbreviation or name with
 * an empty string so the entity never holds null for either.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.invoice.StateDto;
import com.selbetia.posmobile.data.entities.State;
import kotlin.jvm.internal.Intrinsics;

public final class StateMappingKt {
   public static final State toState(StateDto $this$toState) {
      Intrinsics.checkNotNullParameter($this$toState, "$this$toState");
      int stateId = $this$toState.getStateId();
      String abbreviation = $this$toState.getAbbreviation();
      // Only null is replaced; an empty or blank value from the service is kept as it is.
      if (abbreviation == null) {
         abbreviation = "";
      }

      int countryId = $this$toState.getCountryId();
      String name = $this$toState.getName();
      if (name == null) {
         name = "";
      }

      return new State(stateId, abbreviation, countryId, name);
   }
}

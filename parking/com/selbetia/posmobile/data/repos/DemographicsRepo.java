package com.selbetia.posmobile.data.repos;

import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.posmobile.data.entities.Country;
import com.selbetia.posmobile.data.entities.State;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Reference data for address and time-zone pickers. Each Object return is either the Resource or
 * the coroutine suspension marker.
 */
public interface DemographicsRepo {

    /**
     * Retrieves a list of available time zones.
     * @param continuation The standard "Continuation" parameter for a suspending function.
     * @return A Resource containing a list of TimeZoneType objects.
     */
    Object getTimeZones(Continuation<? super Resource<List<TimeZoneType>>> continuation);

    /**
     * Retrieves a list of available states.
     * @param continuation The standard "Continuation" parameter for a suspending function.
     * @return A Resource containing a list of state objects.
     */
    Object getStates(Continuation<? super Resource<List<State>>> continuation);

    /**
     * Retrieves a list of available countries.
     * @param continuation The standard Continuation parameter for a suspending function.
     * @return A Resource containing a list of country objects.
     */
    Object getCountries(Continuation<? super Resource<List<Country>>> continuation);
}

package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.selbetia.posmobile.data.entities.Register;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public abstract class RegisterDao {
  /**
   * This method returns all registers.
   */
  @Query("SELECT * FROM registers")
  @Deprecated
  public abstract List<Register> allRegistersSync();

  /**
   * This method returns all registers.
   */
  @Query("SELECT * FROM registers")
  public abstract Object allRegisters(Continuation<? super List<Register>> continuation);

  /**
   * This method returns all registers within a transaction.
   */
  @Transaction
  @Deprecated
  public List<Register> allPopulatedRegistersSync() {
    // Same query as allRegistersSync. The only difference is that it is wrapped in a transaction.
    return this.allRegistersSync();
  }

  /**
   * This method returns all registers within a transaction.
   */
  @Transaction
  public Object allPopulatedRegisters(Continuation<? super List<Register>> continuation) {
    // The body sits in a static helper so a subclass that overrides this method for the
    // transaction can still reach the base behaviour.
    return RegisterDao.allPopulatedRegisters$suspendImpl(this, continuation);
  }

  /**
   * This method returns a single register with an ID.
   * @param registerId The ID of the register.
   */
  @Query("SELECT * FROM registers WHERE id = :registerId")
  @Deprecated
  public abstract Register getRegisterByIdSync(int registerId);

  /**
   * This method returns a single register with an ID.
   * @param registerId The ID of the register.
   */
  @Query("SELECT * FROM registers WHERE id = :registerId")
  public abstract Object getRegisterById(int registerId, Continuation<? super Register> continuation);

  /**
   * This method returns a single register with an ID and the associated account location ID.
   * @param accountLocationId The account location ID related with the register.
   * @param registerId The ID of the register.
   */
  @Query("SELECT * FROM registers WHERE account_location_id = :accountLocationId AND id = :registerId")
  @Deprecated
  public abstract Register getRegisterByIdSync(int accountLocationId, int registerId);

  /**
   * This method returns a single register with an ID and the associated account location ID.
   * @param accountLocationId The account location ID related with the register.
   * @param registerId The ID of the register.
   */
  @Query("SELECT * FROM registers WHERE account_location_id = :accountLocationId AND id = :registerId")
  public abstract Object getRegisterById(int accountLocationId, int registerId, Continuation<? super Register> continuation);

  /**
   * This method returns a single register with an ID within a transaction.
   * @param accountLocationId The account location ID related with the register.
   * @param registerId The ID of the register.
   */
  @Transaction
  @Deprecated
  public Register getPopulatedRegisterSync(int accountLocationId, int registerId) {
    // Both the location and the id must match, so a register id under another location gives null.
    return this.getRegisterByIdSync(accountLocationId, registerId);
  }

  /**
   * This method returns a single register with an ID within a transaction.
   * @param accountLocationId The account location ID related with the register.
   * @param registerId The ID of the register.
   */
  @Transaction
  public Object getPopulatedRegister(int accountLocationId, int registerId,
      Continuation<? super Register> continuation) {
    // Delegates through the static helper for the same reason as allPopulatedRegisters.
    return RegisterDao.getPopulatedRegister$suspendImpl(this, accountLocationId, registerId, continuation);
  }

  /**
   * This method returns all registers with a given account location ID.
   * @param locationId The account location ID related with the register.
   */
  @Query("SELECT * FROM registers WHERE account_location_id = :locationId")
  @Deprecated
  public abstract List<Register> getRegistersByLocationSync(int locationId);

  /**
   * This method returns all registers with a given account location ID.
   * @param locationId The account location ID related with the register.
   */
  @Query("SELECT * FROM registers WHERE account_location_id = :locationId")
  public abstract Object getRegistersByLocation(int locationId,
      Continuation<? super List<Register>> continuation);

  /**
   * This method returns all registers with a given account location ID, which means that
   * these registers are related to that account location.
   * @param locationId The account location ID related with the registers.
   */
  @Transaction
  @Deprecated
  public List<Register> getPopulatedRegistersByLocationSync(int locationId) {
    return this.getRegistersByLocationSync(locationId);
  }

  /**
   * This method returns all registers with a given account location ID, which means that
   * these registers are related to that account location.
   * @param locationId The account location ID related with the registers.
   */
  @Transaction
  public Object getPopulatedRegistersByLocation(int locationId,
      Continuation<? super List<Register>> continuation) {
    return RegisterDao.getPopulatedRegistersByLocation$suspendImpl(this, locationId, continuation);
  }

  /**
   * REPLACE means an existing register with the same key is deleted and re-inserted rather than
   * causing a failure.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Deprecated
  public abstract void addRegisterSync(Register register);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract Object addRegister(Register register,
      Continuation<? super Unit> continuation);

  /**
   * The list is written in one transaction, so a failure partway keeps none of it.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Deprecated
  public abstract void addRegistersSync(List<Register> registers);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract Object addRegisters(List<Register> registers,
      Continuation<? super Unit> continuation);

  /**
   * Static body of allPopulatedRegisters. It takes the instance explicitly so the transactional
   * override can call it without recursing.
   */
  static Object allPopulatedRegisters$suspendImpl(RegisterDao $this,
      Continuation<? super List<Register>> continuation) {
    return $this.allRegisters(continuation);
  }

  /**
   * Static body of getPopulatedRegister. Argument order matches getRegisterById: location first,
   * then register id.
   */
  static Object getPopulatedRegister$suspendImpl(RegisterDao $this, int accountLocationId,
      int registerId, Continuation<? super Register> continuation) {
    return $this.getRegisterById(accountLocationId, registerId, continuation);
  }

  /**
   * Static body of getPopulatedRegistersByLocation. It simply forwards to the suspending query.
   */
  static Object getPopulatedRegistersByLocation$suspendImpl(RegisterDao $this,
      int locationId, Continuation<? super List<Register>> continuation) {
    return $this.getRegistersByLocation(locationId, continuation);
  }
}

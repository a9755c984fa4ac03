/*
 * Rebuilds the terminals table from agency register templates and reads it back, for a phone that
 * only keeps hardware the device supports. setTerminals maps each hardware template to a Terminal,
 * filters the list, then deletes every row and inserts the new list in one transaction, so a
 * failed insert rolls back the delete. Each deprecated blocking method has a suspend twin with the
 * same query or logic, and the two mapping bodies must be kept in step.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.selbetia.pos.library.webservices.enums.SupportedHardware
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto
import com.selbetia.posmobile.data.entities.Terminal
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.TerminalManager

/**
 * Abstract class rather than interface so the concrete transactional methods can live beside the
 * Room-generated queries.
 */
@Dao
abstract class TerminalDao {

    @Transaction
    open suspend fun setTerminals(agencyRegisterTemplates: List<AgencyRegisterTemplateDto?>) {
        val terminalList = mutableListOf<Terminal>()
        // Read once per call, each kept terminal's hardware id must appear in this list.
        val supportedTypes = TerminalManager.getAllDeviceIds()
        // A null template, a template without a register template or one without hardware
        // templates adds nothing, and each hardware template yields at most one terminal.
        agencyRegisterTemplates.forEach { agencyRegisterTemplateItem ->
            agencyRegisterTemplateItem?.registerTemplate?.registerHardwareTemplates?.forEach { registerHardwareTemplate ->
                val terminalItem = Terminal(registerImageTypeId = -1, port = -1)
                terminalItem.address = registerHardwareTemplate.address
                terminalItem.connectionType = registerHardwareTemplate.connectionType
                // Both the missing-image-type branch and the null-key fallback store -1, matching
                // the constructor default, so -1 means no image type.
                if (agencyRegisterTemplateItem?.registerTemplate?.registerImageType != null) {
                    terminalItem.registerImageTypeId =
                        agencyRegisterTemplateItem?.registerTemplate?.registerImageType?.key ?: -1
                } else {
                    terminalItem.registerImageTypeId = -1
                }
                terminalItem.agencyRegisterTemplateId = registerHardwareTemplate.registerTemplateId
                // A null result from fromId makes the let below skip and log "Missing supported
                // hardware", dropping the terminal.
                terminalItem.supportedHardware =
                    SupportedHardware.fromId(registerHardwareTemplate.supportedHardwareId)
                terminalItem.bluetoothName =
                    agencyRegisterTemplateItem?.registerTemplate?.bluetoothName

                // This value, not the hardware template's registerTemplateId set above, is the one
                // stored, and it is null when the register template has no id.
                terminalItem.agencyRegisterTemplateId = agencyRegisterTemplateItem?.registerTemplate?.id
                terminalItem.description = agencyRegisterTemplateItem?.registerTemplate?.hardwareDescription
                terminalItem.displayName = agencyRegisterTemplateItem?.productPackageName
                // The if yields Unit, so the elvis log fires only for null hardware. Known but
                // unsupported hardware is dropped silently: with supportedTypes [1, 2], hardware
                // id 3 is skipped with no log.
                terminalItem.supportedHardware?.let {
                    if (supportedTypes.contains(it.id)) {
                        terminalList.add(terminalItem)
                    }
                } ?: AppLogger.logInfo("TerminalDAO", "Missing supported hardware")
            }
        }
        // Clear all previous terminals
        deleteTerminals()
        // Add the available terminals
        addTerminals(terminalList)
    }

    /**
     * Blocking copy of setTerminals, calling the blocking delete and insert, so a change to either
     * mapping must be made in both.
     */
    @Deprecated("Use setTerminals")
    @Transaction
    open fun setTerminalsSync(agencyRegisterTemplates: List<AgencyRegisterTemplateDto?>) {
        val terminalList = mutableListOf<Terminal>()
        val supportedTypes = TerminalManager.getAllDeviceIds()
        agencyRegisterTemplates.forEach { agencyRegisterTemplateItem ->
            agencyRegisterTemplateItem?.registerTemplate?.registerHardwareTemplates?.forEach { registerHardwareTemplate ->
                val terminalItem = Terminal(registerImageTypeId = -1, port = -1)
                terminalItem.address = registerHardwareTemplate.address
                terminalItem.connectionType = registerHardwareTemplate.connectionType
                if (agencyRegisterTemplateItem?.registerTemplate?.registerImageType != null) {
                    terminalItem.registerImageTypeId =
                        agencyRegisterTemplateItem?.registerTemplate?.registerImageType?.key ?: -1
                } else {
                    terminalItem.registerImageTypeId = -1
                }
                terminalItem.agencyRegisterTemplateId = registerHardwareTemplate.registerTemplateId
                terminalItem.supportedHardware =
                    SupportedHardware.fromId(registerHardwareTemplate.supportedHardwareId)
                terminalItem.bluetoothName =
                    agencyRegisterTemplateItem?.registerTemplate?.bluetoothName

                terminalItem.agencyRegisterTemplateId = agencyRegisterTemplateItem?.registerTemplate?.id
                terminalItem.description = agencyRegisterTemplateItem?.registerTemplate?.hardwareDescription
                terminalItem.displayName = agencyRegisterTemplateItem?.productPackageName
                terminalItem.supportedHardware?.let {
                    if (supportedTypes.contains(it.id)) {
                        terminalList.add(terminalItem)
                    }
                } ?: AppLogger.logInfo("TerminalDAO", "Missing supported hardware")
            }
        }
        // Clear all previous terminals
        deleteTerminalsSync()
        // Add the available terminals
        addTerminalsSync(terminalList)
    }

    /**
     * Blocking form, typed nullable unlike availableTerminals, which returns an empty list when
     * the table is empty.
     */
    @Deprecated("Use availableTerminals")
    @Query("SELECT * FROM terminals")
    abstract fun availableTerminalsSync(): List<Terminal>?

    @Query("SELECT * FROM terminals")
    abstract suspend fun availableTerminals(): List<Terminal>

    /**
     * Rows clashing on a unique key replace the stored row instead of aborting the insert.
     */
    @Deprecated("Use addTerminals")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addTerminalsSync(items: List<Terminal>)

    @Deprecated("Use deleteTerminals")
    @Query("DELETE FROM terminals")
    abstract fun deleteTerminalsSync()

    /**
     * Returns null when no row matches. If several terminals share the hardware id, only one row
     * is returned.
     */
    @Deprecated("Use getTerminalByHardwareId")
    @Query("SELECT * FROM terminals WHERE supported_hardware_id = :supportedHardwareId")
    abstract fun getTerminalByHardwareIdSync(supportedHardwareId: Int): Terminal?

    @Deprecated("Use getTerminalByAgencyRegisterTemplateId")
    @Query("SELECT * FROM terminals WHERE agency_register_template_id = :agencyRegisterTemplateId")
    abstract fun getTerminalByAgencyRegisterTemplateIdSync(agencyRegisterTemplateId: Int): Terminal?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addTerminals(items: List<Terminal>)

    /**
     * Removes every row, and setTerminals calls it only after its whole list is built, so an
     * exception during mapping leaves the table untouched.
     */
    @Query("DELETE FROM terminals")
    abstract suspend fun deleteTerminals()

    /**
     * Null when no terminal has this hardware id. With duplicates, Room returns just the first row
     * of the result.
     */
    @Query("SELECT * FROM terminals WHERE supported_hardware_id = :supportedHardwareId")
    abstract suspend fun getTerminalByHardwareId(supportedHardwareId: Int): Terminal?

    @Query("SELECT * FROM terminals WHERE agency_register_template_id = :agencyRegisterTemplateId")
    abstract suspend fun getTerminalByAgencyRegisterTemplateId(agencyRegisterTemplateId: Int): Terminal?
}

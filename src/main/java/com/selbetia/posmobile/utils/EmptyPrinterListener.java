/*
 * A PrinterCallback whose callbacks all do nothing, for callers that must pass a callback but
 * ignore printer events.
 */
package com.selbetia.posmobile.utils;

import printer.api.PrinterCallback;

public class EmptyPrinterListener implements PrinterCallback
{
   @Override
   public void iM3PrinterOnPrintComplete()
   {
   }

   @Override
   public void iM3PrinterOnError(String errorMessage)
   {
   }

   public void iM3PrinterOnPaperOut()
   {
   }

   public void iM3PrinterOnPaperLow()
   {
   }

   public void iM3PrinterOnCashDrawerOpen()
   {
   }
}

package app.device;

import app.callbacks.MessageListener;

/**
 * Adds no members, so every MessageListener method keeps its interface behaviour.
 */
class EmptyCommListener implements MessageListener {}

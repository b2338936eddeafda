package net.ellazo.bean;

/**
 * Answer of POST /api/v2/settlement (SettlementAction): its arrival means the pending plays are
 * settled.
 */
public class SettlementResult extends RespTimestamp {
}

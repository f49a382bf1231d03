/*
 * Calls each village type's pool bootstrap in a fixed order: plains, desert, savanna, snowy, then
 * taiga.
 */
package game.entity;

/**
 * Registers the start pools of the villages in the template pool registry.
 */
public class StructureSetBootstrap {
    public static void bootstrap() {
        PlainsVillagePools.bootstrap();
        DesertVillagePools.bootstrap();
        SavannaVillagePools.bootstrap();
        SnowyVillagePools.bootstrap();
        TaigaVillagePools.bootstrap();
    }
}

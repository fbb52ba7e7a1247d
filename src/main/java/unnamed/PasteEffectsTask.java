package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Pastes copied effects onto sub-layers, replacing their chains or adding to them. With
 * overwriteCurves the pasted automation is kept over startUs..endUs, the span of the clip pasted
 * on; without it the pasted effects come without automation.
 */
public final class PasteEffectsTask implements Runnable {

    private final AudioProject project;
    private final List effects;
    private final long startUs;
    private final long endUs;
    private final boolean replace;
    private final List<String> sessions;
    private final boolean overwriteCurves;

    public PasteEffectsTask(AudioProject project, List effects, long startUs, long endUs, boolean replace,
                            List<String> sessions, boolean overwriteCurves) {
        this.project = project;
        this.effects = effects;
        this.startUs = startUs;
        this.endUs = endUs;
        this.replace = replace;
        this.sessions = sessions;
        this.overwriteCurves = overwriteCurves;
    }

    @Override
    public void run() {
        for (String id : sessions) {
            ArrayList<Effect> chain = replace ? new ArrayList<>() : project.effectsOf(id);
            ArrayList<Effect> pasted = new ArrayList<>();
            for (Object o : effects) pasted.add(((Effect) o).copy());
            chain.addAll(pasted);
            for (Envelope curve : curvesOf(pasted)) {
                Envelope kept = curve.copyWithoutPoints();
                if (overwriteCurves && endUs > startUs) {
                    kept.pasteRange(startUs, endUs, curve.extractRange(startUs, endUs), curve.defaultValue());
                }
                curve.replaceWith(kept);
            }
            project.setEffects(id, chain);
        }
    }

    private static ArrayList<Envelope> curvesOf(List<Effect> list) {
        ArrayList<Envelope> curves = new ArrayList<>();
        for (Effect e : list) {
            if (e instanceof CompressorSettings2) {
                curves.add(((CompressorSettings2) e).thresholdAutomation);
                curves.add(((CompressorSettings2) e).makeupAutomation);
            } else if (e instanceof CurveEffectParam) {
                for (BandNode b : ((CurveEffectParam) e).bands) {
                    curves.add(b.gainCurve);
                    curves.add(b.freqCurve);
                }
            }
        }
        return curves;
    }
}

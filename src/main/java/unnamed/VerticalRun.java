/*
 * Resolves one widget's vertical layout as a graph of dependency nodes: start (top), end (bottom),
 * dimension (height) and dimensionRun, which tracks the baseline. apply() runs first. From the
 * cached height behavior and the connected top, bottom or baseline anchors, it either links nodes
 * by fixed offsets or registers on the nodes it must wait for. update() then fills in height,
 * start and end from those targets' values as they change. applyToWidget() copies the resolved
 * start into widget.y, and clear() or invalidateAll() reset the nodes for another pass.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends DependencyRun {
    /**
     * Created in apply() only when the widget has a baseline, and used as the scaling source when
     * dimensionRun is linked to start.
     */
    public ChainCallback chainRun;
    /**
     * Offset from start by the widget's baselineDistance, or tied directly to a baseline anchor's
     * target.
     */
    public DependencyNode dimensionRun = new DependencyNode(this);

    public VerticalRun(WidgetState widget) {
        super(widget);
    }

    @Override
    public final void update(Dependency dependency) {
        // A run whose state ordinal is 3 skips node resolution and is centered between the top and
        // bottom anchors instead.
        if (RunStates.ordinal(state) != 3) {
            DimensionNode dimension = this.dimension;
            // Height is derived here only while it is ready but unresolved under behavior 3. Mode
            // 2 scales the parent's height, and mode 3 applies the ratio to the already resolved
            // width.
            if (dimension.ready && !dimension.resolved && dimensionBehavior == 3) {
                WidgetState widget = this.widget;
                int mode = widget.heightMatchMode;
                if (mode != 2) {
                    if (mode == 3) {
                        DependencyNode width = widget.horizontalRun.dimension;
                        if (width.resolved) {
                            int side = widget.ratioSide;
                            int height;
                            float value;
                            float ratio;
                            float result;
                            // ratioSide -1 or 1 divides the width by the ratio, 0 multiplies, and
                            // any other side gives 0. Width 300 with ratio 1.5 gives 200 for side
                            // -1 and 450 for side 0, after adding 0.5 and truncating.
                            if (side != -1) {
                                if (side == 0) {
                                    result = width.value * widget.ratio;
                                    height = (int) (result + 0.5F);
                                } else if (side != 1) {
                                    height = 0;
                                } else {
                                    value = width.value;
                                    ratio = widget.ratio;
                                    result = value / ratio;
                                    height = (int) (result + 0.5F);
                                }
                            } else {
                                value = width.value;
                                ratio = widget.ratio;
                                result = value / ratio;
                                height = (int) (result + 0.5F);
                            }
                            dimension.resolve(height);
                        }
                    }
                } else {
                    WidgetState parent = widget.parent;
                    if (parent != null) {
                        DependencyNode parentHeight = parent.verticalRun.dimension;
                        if (parentHeight.resolved) {
                            float percent = widget.heightPercent;
                            // Rounded half up: a parent height of 800 at percent 0.25 resolves to
                            // 200.
                            dimension.resolve((int) (parentHeight.value * percent + 0.5F));
                        }
                    }
                }
            }
            DependencyNode start = this.start;
            boolean startReady = start.ready;
            ArrayList startTargets = start.targets;
            if (startReady) {
                DependencyNode end = this.end;
                boolean endReady = end.ready;
                ArrayList endTargets = end.targets;
                // Work starts only once both start and end are ready and at least one of the three
                // nodes is still unresolved.
                if (endReady && (!start.resolved || !end.resolved || !dimension.resolved)) {
                    if (!dimension.resolved && dimensionBehavior == 3) {
                        WidgetState widget = this.widget;
                        // With widthMatchMode 0 on a non-virtual widget, start and end come
                        // straight from their first targets plus margins, and the height is their
                        // difference. Targets 100 and 500 with margins 10 and -20 give 110, 480
                        // and 370. Returning here skips the bias placement below.
                        if (widget.widthMatchMode == 0 && !widget.isVirtualChild()) {
                            DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                            DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                            int startValue = startTarget.value + start.margin;
                            int endValue = endTarget.value + end.margin;
                            start.resolve(startValue);
                            end.resolve(endValue);
                            dimension.resolve(endValue - startValue);
                            return;
                        }
                    }
                    // In sizeMode 1 the height is the smaller of the space between the targets and
                    // the wrap value: 370 available with wrap 400 gives 370, and with wrap 200
                    // gives 200.
                    if (!dimension.resolved && dimensionBehavior == 3 && this.sizeMode == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                        DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                        int startValue = startTarget.value + start.margin;
                        int available = endTarget.value + end.margin - startValue;
                        int wrap = dimension.wrapValue;
                        if (available < wrap) {
                            dimension.resolve(available);
                        } else {
                            dimension.resolve(wrap);
                        }
                    }
                    if (dimension.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) startTargets.get(0);
                        DependencyNode endTarget = (DependencyNode) endTargets.get(0);
                        int startValue = startTarget.value;
                        int startPosition = start.margin + startValue;
                        int endValue = endTarget.value;
                        int endPosition = end.margin + endValue;
                        float bias = this.widget.verticalBias;
                        // When both ends hang off the same node, the bias is forced to 0.5 and the
                        // raw target values without margins are used; otherwise the
                        // margin-adjusted positions are used.
                        if (startTarget == endTarget) {
                            bias = 0.5F;
                        } else {
                            startValue = startPosition;
                            endValue = endPosition;
                        }
                        // Start is placed at the bias fraction of the free space. Positions 110
                        // and 480, height 200 and bias 0.3 give (370-200)*0.3+110.5 = 161.5, so
                        // start is 161 and end is 361.
                        start.resolve((int) ((endValue - startValue - dimension.value) * bias + (startValue + 0.5F)));
                        end.resolve(start.value + dimension.value);
                    }
                }
            }
            return;
        }
        WidgetState widget = this.widget;
        centerBetween(widget.topAnchor, widget.bottomAnchor, 1);
    }

    @Override
    public final void apply() {
        DependencyNode dimensionRun = this.dimensionRun;
        WidgetState widget = this.widget;
        boolean measured = widget.measured;
        DimensionNode dimension = this.dimension;
        // A measured widget fixes the height first, so the branches below treat it as resolved.
        if (measured) {
            dimension.resolve(widget.getHeight());
        }
        boolean resolved = dimension.resolved;
        ArrayList dependencies = dimension.dependencies;
        ArrayList targets = dimension.targets;
        DependencyNode end = this.end;
        DependencyNode start = this.start;
        if (!resolved) {
            WidgetState current = this.widget;
            // The behavior is read from index 1 of dimensionBehaviors and cached for the rest of
            // apply() and for update().
            this.dimensionBehavior = current.dimensionBehaviors[1];
            if (current.hasBaseline) {
                this.chainRun = new ChainCallback(this);
            }
            int behavior = this.dimensionBehavior;
            if (behavior != 3) {
                if (behavior == 4) {
                    WidgetState parent = this.widget.parent;
                    if (parent != null && parent.dimensionBehaviors[1] == 1) {
                        // Under behavior 4 with a parent of behavior 1, the height is the parent's
                        // height less both margins (600 - 16 - 24 = 560). Start and end are pinned
                        // to the parent's nodes, and the return skips all anchor linking.
                        int height = parent.getHeight() - this.widget.topAnchor.getMargin() - this.widget.bottomAnchor.getMargin();
                        DependencyRun.link(start, parent.verticalRun.start, this.widget.topAnchor.getMargin());
                        DependencyRun.link(end, parent.verticalRun.end, -this.widget.bottomAnchor.getMargin());
                        dimension.resolve(height);
                        return;
                    }
                }
                if (behavior == 1) {
                    dimension.resolve(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehavior == 4) {
            // A height that is already resolved under behavior 4 only re-links start and end to
            // the parent and returns.
            WidgetState current = this.widget;
            WidgetState parent = current.parent;
            if (parent != null && parent.dimensionBehaviors[1] == 1) {
                DependencyRun.link(start, parent.verticalRun.start, current.topAnchor.getMargin());
                DependencyRun.link(end, parent.verticalRun.end, -this.widget.bottomAnchor.getMargin());
                return;
            }
        }
        boolean dimensionResolved = dimension.resolved;
        if (dimensionResolved) {
            WidgetState current = this.widget;
            // A resolved height on a measured widget is placed with fixed-offset links only. Every
            // branch in this block returns, so no dependencies are registered.
            if (current.measured) {
                WidgetAnchor[] anchors = current.anchors;
                WidgetAnchor topAnchor = anchors[2];
                WidgetAnchor topTarget = topAnchor.target;
                // With both top and bottom connected, a virtual child only stores the margins. Any
                // other widget links to each target, with the bottom margin negated, and marks
                // both ends delegateToRun.
                if (topTarget != null && anchors[3].target != null) {
                    boolean virtual = current.isVirtualChild();
                    WidgetState owner = this.widget;
                    if (virtual) {
                        start.margin = owner.anchors[2].getMargin();
                        end.margin = -this.widget.anchors[3].getMargin();
                    } else {
                        DependencyNode startTarget = DependencyRun.getTarget(owner.anchors[2]);
                        if (startTarget != null) {
                            DependencyRun.link(start, startTarget, this.widget.anchors[2].getMargin());
                        }
                        DependencyNode endTarget = DependencyRun.getTarget(this.widget.anchors[3]);
                        if (endTarget != null) {
                            DependencyRun.link(end, endTarget, -this.widget.anchors[3].getMargin());
                        }
                        start.delegateToRun = true;
                        end.delegateToRun = true;
                    }
                    WidgetState last = this.widget;
                    if (last.hasBaseline) {
                        DependencyRun.link(dimensionRun, start, last.baselineDistance);
                        return;
                    }
                    return;
                }
                // Top only: start follows the target plus the top margin, and end sits one height
                // below start.
                if (topTarget != null) {
                    DependencyNode target = DependencyRun.getTarget(topAnchor);
                    if (target != null) {
                        DependencyRun.link(start, target, this.widget.anchors[2].getMargin());
                        DependencyRun.link(end, start, dimension.value);
                        WidgetState last = this.widget;
                        if (last.hasBaseline) {
                            DependencyRun.link(dimensionRun, start, last.baselineDistance);
                            return;
                        }
                    }
                    return;
                }
                // Bottom only: end sits the bottom margin above its target, and start sits one
                // height above end.
                WidgetAnchor bottomAnchor = anchors[3];
                if (bottomAnchor.target != null) {
                    DependencyNode target = DependencyRun.getTarget(bottomAnchor);
                    if (target != null) {
                        DependencyRun.link(end, target, -this.widget.anchors[3].getMargin());
                        DependencyRun.link(start, end, -dimension.value);
                    }
                    WidgetState last = this.widget;
                    if (last.hasBaseline) {
                        DependencyRun.link(dimensionRun, start, last.baselineDistance);
                        return;
                    }
                    return;
                }
                // Baseline only: with a target at 300, baselineDistance 20 and height 50, start
                // lands at 280 and end at 330.
                WidgetAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    DependencyNode target = DependencyRun.getTarget(baselineAnchor);
                    if (target != null) {
                        DependencyRun.link(dimensionRun, target, 0);
                        DependencyRun.link(start, dimensionRun, -this.widget.baselineDistance);
                        DependencyRun.link(end, start, dimension.value);
                        return;
                    }
                    return;
                }
                // With no vertical anchor, a non-guideline child whose anchor 7 is unconnected is
                // offset from the parent's start by getY().
                if (!(current instanceof GuidelineWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    WidgetState owner = this.widget;
                    DependencyRun.link(start, owner.parent.verticalRun.start, owner.getY());
                    DependencyRun.link(end, start, dimension.value);
                    WidgetState last = this.widget;
                    if (last.hasBaseline) {
                        DependencyRun.link(dimensionRun, start, last.baselineDistance);
                        return;
                    }
                }
                return;
            }
        }
        // An unresolved behavior-3 height waits on another node: the parent's height for mode 2,
        // or the widget's width for mode 3 when the width is not itself in mode 3. Start and end
        // are added as dependencies of the height.
        if (!dimensionResolved && this.dimensionBehavior == 3) {
            WidgetState current = this.widget;
            int mode = current.heightMatchMode;
            if (mode != 2) {
                if (mode == 3 && !current.isVirtualChild()) {
                    WidgetState owner = this.widget;
                    if (owner.widthMatchMode != 3) {
                        DependencyNode width = owner.horizontalRun.dimension;
                        targets.add(width);
                        width.dependencies.add(dimension);
                        dimension.delegateToRun = true;
                        dependencies.add(start);
                        dependencies.add(end);
                    }
                }
            } else {
                WidgetState parent = current.parent;
                if (parent != null) {
                    DependencyNode parentHeight = parent.verticalRun.dimension;
                    targets.add(parentHeight);
                    parentHeight.dependencies.add(dimension);
                    dimension.delegateToRun = true;
                    dependencies.add(start);
                    dependencies.add(end);
                }
            }
        } else {
            // Otherwise the run registers itself as a dependency of the height node.
            dimension.addDependency(this);
        }
        WidgetState current = this.widget;
        WidgetAnchor[] anchors = current.anchors;
        WidgetAnchor topAnchor = anchors[2];
        WidgetAnchor topTarget = topAnchor.target;
        // From here the links are scaled by nodes that may not be resolved yet, so positions
        // follow once those nodes resolve.
        if (topTarget != null && anchors[3].target != null) {
            boolean virtual = current.isVirtualChild();
            WidgetState owner = this.widget;
            if (virtual) {
                start.margin = owner.anchors[2].getMargin();
                end.margin = -this.widget.anchors[3].getMargin();
            } else {
                DependencyNode startTarget = DependencyRun.getTarget(owner.anchors[2]);
                DependencyNode endTarget = DependencyRun.getTarget(this.widget.anchors[3]);
                // The run registers with both targets instead of linking to them, and its state
                // becomes 4; margins and bias are then applied in update().
                if (startTarget != null) {
                    startTarget.addDependency(this);
                }
                if (endTarget != null) {
                    endTarget.addDependency(this);
                }
                this.state = 4;
            }
            if (this.widget.hasBaseline) {
                linkScaled(dimensionRun, start, 1, this.chainRun);
            }
        } else if (topTarget != null) {
            DependencyNode target = DependencyRun.getTarget(topAnchor);
            if (target != null) {
                DependencyRun.link(start, target, this.widget.anchors[2].getMargin());
                // End is start plus one times the height node.
                linkScaled(end, start, 1, dimension);
                if (this.widget.hasBaseline) {
                    linkScaled(dimensionRun, start, 1, this.chainRun);
                }
                // A ratio-driven height paired with a ratio-driven width depends on the width node
                // and names this run as its delegate.
                if (this.dimensionBehavior == 3) {
                    WidgetState owner = this.widget;
                    if (owner.ratio > 0.0F) {
                        DependencyRun horizontal = owner.horizontalRun;
                        if (horizontal.dimensionBehavior == 3) {
                            horizontal.dimension.dependencies.add(dimension);
                            targets.add(this.widget.horizontalRun.dimension);
                            dimension.delegate = this;
                        }
                    }
                }
            }
        } else {
            WidgetAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                DependencyNode target = DependencyRun.getTarget(bottomAnchor);
                if (target != null) {
                    DependencyRun.link(end, target, -this.widget.anchors[3].getMargin());
                    linkScaled(start, end, -1, dimension);
                    if (this.widget.hasBaseline) {
                        linkScaled(dimensionRun, start, 1, this.chainRun);
                    }
                }
            } else {
                WidgetAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    DependencyNode target = DependencyRun.getTarget(baselineAnchor);
                    if (target != null) {
                        DependencyRun.link(dimensionRun, target, 0);
                        // Start sits one chainRun value above the baseline node, and end sits one
                        // height below start.
                        linkScaled(start, dimensionRun, -1, this.chainRun);
                        linkScaled(end, start, 1, dimension);
                    }
                } else if (!(current instanceof GuidelineWidget)) {
                    WidgetState parent = current.parent;
                    if (parent != null) {
                        DependencyRun.link(start, parent.verticalRun.start, current.getY());
                        linkScaled(end, start, 1, dimension);
                        if (this.widget.hasBaseline) {
                            linkScaled(dimensionRun, start, 1, this.chainRun);
                        }
                        if (this.dimensionBehavior == 3) {
                            WidgetState owner = this.widget;
                            if (owner.ratio > 0.0F) {
                                DependencyRun horizontal = owner.horizontalRun;
                                if (horizontal.dimensionBehavior == 3) {
                                    horizontal.dimension.dependencies.add(dimension);
                                    targets.add(this.widget.horizontalRun.dimension);
                                    dimension.delegate = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A height with no targets has nothing to wait for, so it is marked ready at once.
        if (targets.size() == 0) {
            dimension.ready = true;
        }
    }

    @Override
    public final void applyToWidget() {
        DependencyNode start = this.start;
        // While start is unresolved, widget.y is left unchanged.
        if (start.resolved) {
            widget.y = start.value;
        }
    }

    @Override
    public final void clear() {
        // Detaches from any group and resets all four nodes so the next pass starts over.
        group = null;
        start.reset();
        end.reset();
        dimensionRun.reset();
        dimension.reset();
        solved = false;
    }

    @Override
    public final boolean isDependencyReady() {
        // The run reports not ready only for a behavior-3 height whose heightMatchMode is
        // non-zero.
        return dimensionBehavior != 3 || widget.heightMatchMode == 0;
    }

    public final void invalidateAll() {
        // resolved is cleared explicitly after each reset. The height node only has resolved
        // cleared and keeps its other fields.
        solved = false;
        DependencyNode start = this.start;
        start.reset();
        start.resolved = false;
        DependencyNode end = this.end;
        end.reset();
        end.resolved = false;
        DependencyNode dimensionRun = this.dimensionRun;
        dimensionRun.reset();
        dimensionRun.resolved = false;
        dimension.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + widget.debugName;
    }
}

package fr.zentelor.imageio.dicom;

// DICOM attribute tag constants for fiducials, presentation states, hanging protocols, display sets,
// verification, implant templates, assessment, digital signatures and print settings.
interface AutoTag {
    /**
     * Each value packs a DICOM tag as group number in the upper 16 bits and element number in the
     * lower 16 bits. For example, 0x700310 is group 0x0070, element 0x0310. The leading zeros of
     * the group are simply not written.
     */
    public static final int FiducialIdentifier = 0x700310;
    public static final int FiducialIdentifierCodeSequence = 0x700311;
    public static final int ContourUncertaintyRadius = 0x700312;
    public static final int UsedFiducialsSequence = 0x700314;
    public static final int GraphicCoordinatesDataSequence = 0x700318;
    public static final int FiducialUID = 0x70031a;
    public static final int FiducialSetSequence = 0x70031c;
    public static final int FiducialSequence = 0x70031e;
    public static final int FiducialsPropertyCategoryCodeSequence = 0x70031f;
    public static final int GraphicLayerRecommendedDisplayCIELabValue = 0x700401;
    public static final int BlendingSequence = 0x700402;
    public static final int RelativeOpacity = 0x700403;
    public static final int ReferencedSpatialRegistrationSequence = 0x700404;
    public static final int BlendingPosition = 0x700405;
    public static final int PresentationDisplayCollectionUID = 0x701101;
    public static final int PresentationSequenceCollectionUID = 0x701102;
    public static final int PresentationSequencePositionIndex = 0x701103;
    public static final int RenderedImageReferenceSequence = 0x701104;
    public static final int VolumetricPresentationStateInputSequence = 0x701201;
    public static final int PresentationInputType = 0x701202;
    public static final int InputSequencePositionIndex = 0x701203;
    public static final int Crop = 0x701204;
    public static final int CroppingSpecificationIndex = 0x701205;
    @Deprecated public static final int CompositingMethod = 0x701206;
    // CompositingMethod has been retired.
    public static final int VolumetricPresentationInputNumber = 0x701207;
    public static final int ImageVolumeGeometry = 0x701208;
    public static final int VolumetricPresentationInputSetUID = 0x701209;
    public static final int VolumetricPresentationInputSetSequence = 0x70120a;
    public static final int GlobalCrop = 0x70120b;
    public static final int GlobalCroppingSpecificationIndex = 0x70120c;
    public static final int RenderingMethod = 0x70120d;
    public static final int VolumeCroppingSequence = 0x701301;
    public static final int VolumeCroppingMethod = 0x701302;
    public static final int BoundingBoxCrop = 0x701303;
    public static final int ObliqueCroppingPlaneSequence = 0x701304;
    public static final int Plane = 0x701305;
    public static final int PlaneNormal = 0x701306;
    public static final int CroppingSpecificationNumber = 0x701309;
    public static final int MultiPlanarReconstructionStyle = 0x701501;
    public static final int MPRThicknessType = 0x701502;
    public static final int MPRSlabThickness = 0x701503;
    public static final int MPRTopLeftHandCorner = 0x701505;
    public static final int MPRViewWidthDirection = 0x701507;
    public static final int MPRViewWidth = 0x701508;
    public static final int NumberOfVolumetricCurvePoints = 0x70150c;
    public static final int VolumetricCurvePoints = 0x70150d;
    public static final int MPRViewHeightDirection = 0x701511;
    public static final int MPRViewHeight = 0x701512;
    public static final int RenderProjection = 0x701602;
    public static final int ViewpointPosition = 0x701603;
    public static final int ViewpointLookAtPoint = 0x701604;
    public static final int ViewpointUpDirection = 0x701605;
    public static final int RenderFieldOfView = 0x701606;
    public static final int SamplingStepSize = 0x701607;
    public static final int ShadingStyle = 0x701701;
    public static final int AmbientReflectionIntensity = 0x701702;
    public static final int LightDirection = 0x701703;
    public static final int DiffuseReflectionIntensity = 0x701704;
    public static final int SpecularReflectionIntensity = 0x701705;
    public static final int Shininess = 0x701706;
    public static final int PresentationStateClassificationComponentSequence = 0x701801;
    public static final int ComponentType = 0x701802;
    public static final int ComponentInputSequence = 0x701803;
    public static final int VolumetricPresentationInputIndex = 0x701804;
    public static final int PresentationStateCompositorComponentSequence = 0x701805;
    public static final int WeightingTransferFunctionSequence = 0x701806;
    public static final int WeightingLookupTableDescriptor = 0x701807;
    public static final int WeightingLookupTableData = 0x701808;
    public static final int VolumetricAnnotationSequence = 0x701901;
    public static final int ReferencedStructuredContextSequence = 0x701903;
    public static final int ReferencedContentItem = 0x701904;
    public static final int VolumetricPresentationInputAnnotationSequence = 0x701905;
    public static final int AnnotationClipping = 0x701907;
    public static final int PresentationAnimationStyle = 0x701a01;
    public static final int RecommendedAnimationRate = 0x701a03;
    public static final int AnimationCurveSequence = 0x701a04;
    public static final int AnimationStepSize = 0x701a05;
    public static final int SwivelRange = 0x701a06;
    public static final int VolumetricCurveUpDirections = 0x701a07;
    public static final int VolumeStreamSequence = 0x701a08;
    public static final int RGBATransferFunctionDescription = 0x701a09;
    public static final int AdvancedBlendingSequence = 0x701b01;
    public static final int BlendingInputNumber = 0x701b02;
    public static final int BlendingDisplayInputSequence = 0x701b03;
    public static final int BlendingDisplaySequence = 0x701b04;
    public static final int BlendingMode = 0x701b06;
    public static final int TimeSeriesBlending = 0x701b07;
    public static final int GeometryForDisplay = 0x701b08;
    public static final int ThresholdSequence = 0x701b11;
    public static final int ThresholdValueSequence = 0x701b12;
    public static final int ThresholdType = 0x701b13;
    public static final int ThresholdValue = 0x701b14;
    /**
     * Group 0x0072 starts here: 0x720002 is group 0x0072, element 0x0002.
     */
    public static final int HangingProtocolName = 0x720002;
    public static final int HangingProtocolDescription = 0x720004;
    public static final int HangingProtocolLevel = 0x720006;
    public static final int HangingProtocolCreator = 0x720008;
    public static final int HangingProtocolCreationDateTime = 0x72000a;
    public static final int HangingProtocolDefinitionSequence = 0x72000c;
    public static final int HangingProtocolUserIdentificationCodeSequence = 0x72000e;
    public static final int HangingProtocolUserGroupName = 0x720010;
    public static final int SourceHangingProtocolSequence = 0x720012;
    public static final int NumberOfPriorsReferenced = 0x720014;
    public static final int ImageSetsSequence = 0x720020;
    public static final int ImageSetSelectorSequence = 0x720022;
    public static final int ImageSetSelectorUsageFlag = 0x720024;
    public static final int SelectorAttribute = 0x720026;
    public static final int SelectorValueNumber = 0x720028;
    public static final int TimeBasedImageSetsSequence = 0x720030;
    public static final int ImageSetNumber = 0x720032;
    public static final int ImageSetSelectorCategory = 0x720034;
    public static final int RelativeTime = 0x720038;
    public static final int RelativeTimeUnits = 0x72003a;
    public static final int AbstractPriorValue = 0x72003c;
    public static final int AbstractPriorCodeSequence = 0x72003e;
    public static final int ImageSetLabel = 0x720040;
    /**
     * The Selector??Value tags that follow each carry a DICOM value representation code in their
     * name. For example, SelectorDSValue carries DS and SelectorUSValue carries US. Each differs
     * from its neighbours only in the element number, so a one-digit slip picks the tag for
     * another value representation.
     */
    public static final int SelectorAttributeVR = 0x720050;
    public static final int SelectorSequencePointer = 0x720052;
    public static final int SelectorSequencePointerPrivateCreator = 0x720054;
    public static final int SelectorAttributePrivateCreator = 0x720056;
    public static final int SelectorAEValue = 0x72005e;
    public static final int SelectorASValue = 0x72005f;
    public static final int SelectorATValue = 0x720060;
    public static final int SelectorDAValue = 0x720061;
    public static final int SelectorCSValue = 0x720062;
    public static final int SelectorDTValue = 0x720063;
    public static final int SelectorISValue = 0x720064;
    public static final int SelectorOBValue = 0x720065;
    public static final int SelectorLOValue = 0x720066;
    public static final int SelectorOFValue = 0x720067;
    public static final int SelectorLTValue = 0x720068;
    public static final int SelectorOWValue = 0x720069;
    public static final int SelectorPNValue = 0x72006a;
    public static final int SelectorTMValue = 0x72006b;
    public static final int SelectorSHValue = 0x72006c;
    public static final int SelectorUNValue = 0x72006d;
    public static final int SelectorSTValue = 0x72006e;
    public static final int SelectorUCValue = 0x72006f;
    public static final int SelectorUTValue = 0x720070;
    public static final int SelectorURValue = 0x720071;
    public static final int SelectorDSValue = 0x720072;
    public static final int SelectorODValue = 0x720073;
    public static final int SelectorFDValue = 0x720074;
    public static final int SelectorOLValue = 0x720075;
    public static final int SelectorFLValue = 0x720076;
    public static final int SelectorULValue = 0x720078;
    public static final int SelectorUSValue = 0x72007a;
    public static final int SelectorSLValue = 0x72007c;
    public static final int SelectorSSValue = 0x72007e;
    public static final int SelectorUIValue = 0x72007f;
    /**
     * Unlike its neighbours, this name carries no value representation code. Matching on the two
     * letters after "Selector" will not find it.
     */
    public static final int SelectorCodeSequenceValue = 0x720080;
    public static final int NumberOfScreens = 0x720100;
    public static final int NominalScreenDefinitionSequence = 0x720102;
    public static final int NumberOfVerticalPixels = 0x720104;
    public static final int NumberOfHorizontalPixels = 0x720106;
    public static final int DisplayEnvironmentSpatialPosition = 0x720108;
    public static final int ScreenMinimumGrayscaleBitDepth = 0x72010a;
    public static final int ScreenMinimumColorBitDepth = 0x72010c;
    public static final int ApplicationMaximumRepaintTime = 0x72010e;
    public static final int DisplaySetsSequence = 0x720200;
    public static final int DisplaySetNumber = 0x720202;
    public static final int DisplaySetLabel = 0x720203;
    public static final int DisplaySetPresentationGroup = 0x720204;
    public static final int DisplaySetPresentationGroupDescription = 0x720206;
    public static final int PartialDataDisplayHandling = 0x720208;
    public static final int SynchronizedScrollingSequence = 0x720210;
    public static final int DisplaySetScrollingGroup = 0x720212;
    public static final int NavigationIndicatorSequence = 0x720214;
    public static final int NavigationDisplaySet = 0x720216;
    public static final int ReferenceDisplaySets = 0x720218;
    public static final int ImageBoxesSequence = 0x720300;
    public static final int ImageBoxNumber = 0x720302;
    public static final int ImageBoxLayoutType = 0x720304;
    public static final int ImageBoxTileHorizontalDimension = 0x720306;
    public static final int ImageBoxTileVerticalDimension = 0x720308;
    public static final int ImageBoxScrollDirection = 0x720310;
    public static final int ImageBoxSmallScrollType = 0x720312;
    public static final int ImageBoxSmallScrollAmount = 0x720314;
    public static final int ImageBoxLargeScrollType = 0x720316;
    public static final int ImageBoxLargeScrollAmount = 0x720318;
    public static final int ImageBoxOverlapPriority = 0x720320;
    public static final int CineRelativeToRealTime = 0x720330;
    public static final int FilterOperationsSequence = 0x720400;
    public static final int FilterByCategory = 0x720402;
    public static final int FilterByAttributePresence = 0x720404;
    public static final int FilterByOperator = 0x720406;
    public static final int StructuredDisplayBackgroundCIELabValue = 0x720420;
    public static final int EmptyImageBoxCIELabValue = 0x720421;
    public static final int StructuredDisplayImageBoxSequence = 0x720422;
    public static final int StructuredDisplayTextBoxSequence = 0x720424;
    public static final int ReferencedFirstFrameSequence = 0x720427;
    public static final int ImageBoxSynchronizationSequence = 0x720430;
    public static final int SynchronizedImageBoxList = 0x720432;
    public static final int TypeOfSynchronization = 0x720434;
    public static final int BlendingOperationType = 0x720500;
    public static final int ReformattingOperationType = 0x720510;
    public static final int ReformattingThickness = 0x720512;
    public static final int ReformattingInterval = 0x720514;
    public static final int ReformattingOperationInitialViewDirection = 0x720516;
    public static final int ThreeDRenderingType = 0x720520;
    public static final int SortingOperationsSequence = 0x720600;
    public static final int SortByCategory = 0x720602;
    public static final int SortingDirection = 0x720604;
    public static final int DisplaySetPatientOrientation = 0x720700;
    public static final int VOIType = 0x720702;
    public static final int PseudoColorType = 0x720704;
    public static final int PseudoColorPaletteInstanceReferenceSequence = 0x720705;
    public static final int ShowGrayscaleInverted = 0x720706;
    public static final int ShowImageTrueSizeFlag = 0x720710;
    public static final int ShowGraphicAnnotationFlag = 0x720712;
    public static final int ShowPatientDemographicsFlag = 0x720714;
    public static final int ShowAcquisitionTechniquesFlag = 0x720716;
    public static final int DisplaySetHorizontalJustification = 0x720717;
    public static final int DisplaySetVerticalJustification = 0x720718;
    public static final int ContinuationStartMeterset = 0x740120;
    public static final int ContinuationEndMeterset = 0x740121;
    public static final int ProcedureStepState = 0x741000;
    public static final int ProcedureStepProgressInformationSequence = 0x741002;
    public static final int ProcedureStepProgress = 0x741004;
    public static final int ProcedureStepProgressDescription = 0x741006;
    public static final int ProcedureStepCommunicationsURISequence = 0x741008;
    public static final int ContactURI = 0x74100a;
    public static final int ContactDisplayName = 0x74100c;
    public static final int ProcedureStepDiscontinuationReasonCodeSequence = 0x74100e;
    public static final int BeamTaskSequence = 0x741020;
    public static final int BeamTaskType = 0x741022;
    /**
     * This retired tag sits at element 0x1024. BeamOrderIndex, further down at 0x741324, is not
     * deprecated and has the same name without "Trial". The two elements differ by 0x0300 (0x1324
     * - 0x1024), so the two constants are easy to swap by mistake.
     */
    @Deprecated public static final int BeamOrderIndexTrial = 0x741024;
    // BeamOrderIndexTrial has been retired.
    public static final int AutosequenceFlag = 0x741025;
    public static final int TableTopVerticalAdjustedPosition = 0x741026;
    public static final int TableTopLongitudinalAdjustedPosition = 0x741027;
    public static final int TableTopLateralAdjustedPosition = 0x741028;
    public static final int PatientSupportAdjustedAngle = 0x74102a;
    public static final int TableTopEccentricAdjustedAngle = 0x74102b;
    public static final int TableTopPitchAdjustedAngle = 0x74102c;
    public static final int TableTopRollAdjustedAngle = 0x74102d;
    public static final int DeliveryVerificationImageSequence = 0x741030;
    public static final int VerificationImageTiming = 0x741032;
    public static final int DoubleExposureFlag = 0x741034;
    public static final int DoubleExposureOrdering = 0x741036;
    /**
     * This retired tag is element 0x1038. DoubleExposureMeterset at 0x741338, which is not
     * deprecated, is 0x0300 higher.
     */
    @Deprecated public static final int DoubleExposureMetersetTrial = 0x741038;
    // DoubleExposureMetersetTrial has been retired and this tag should no longer be used.
    @Deprecated public static final int DoubleExposureFieldDeltaTrial = 0x74103a;
    // DoubleExposureFieldDeltaTrial has been retired and this tag should no longer be used.
    public static final int RelatedReferenceRTImageSequence = 0x741040;
    public static final int GeneralMachineVerificationSequence = 0x741042;
    public static final int ConventionalMachineVerificationSequence = 0x741044;
    public static final int IonMachineVerificationSequence = 0x741046;
    public static final int FailedAttributesSequence = 0x741048;
    public static final int OverriddenAttributesSequence = 0x74104a;
    public static final int ConventionalControlPointVerificationSequence = 0x74104c;
    public static final int IonControlPointVerificationSequence = 0x74104e;
    public static final int AttributeOccurrenceSequence = 0x741050;
    public static final int AttributeOccurrencePointer = 0x741052;
    public static final int AttributeItemSelector = 0x741054;
    public static final int AttributeOccurrencePrivateCreator = 0x741056;
    public static final int SelectorSequencePointerItems = 0x741057;
    public static final int ScheduledProcedureStepPriority = 0x741200;
    public static final int WorklistLabel = 0x741202;
    public static final int ProcedureStepLabel = 0x741204;
    public static final int ScheduledProcessingParametersSequence = 0x741210;
    public static final int PerformedProcessingParametersSequence = 0x741212;
    public static final int UnifiedProcedureStepPerformedProcedureSequence = 0x741216;
    @Deprecated public static final int RelatedProcedureStepSequence = 0x741220;
    // RelatedProcedureStepSequence has been retired.
    @Deprecated public static final int ProcedureStepRelationshipType = 0x741222;
    // ProcedureStepRelationshipType has been retired.
    public static final int ReplacedProcedureStepSequence = 0x741224;
    public static final int DeletionLock = 0x741230;
    public static final int ReceivingAE = 0x741234;
    public static final int RequestingAE = 0x741236;
    public static final int ReasonForCancellation = 0x741238;
    public static final int SCPStatus = 0x741242;
    public static final int SubscriptionListStatus = 0x741244;
    public static final int UnifiedProcedureStepListStatus = 0x741246;
    /**
     * This is the non-deprecated counterpart of BeamOrderIndexTrial (0x741024). Only the element
     * number tells them apart: 0x1324 here, 0x1024 there.
     */
    public static final int BeamOrderIndex = 0x741324;
    /**
     * This is the non-deprecated counterpart of DoubleExposureMeterset Trial at 0x741038.
     */
    public static final int DoubleExposureMeterset = 0x741338;
    /**
     * This is the non-deprecated counterpart of DoubleExposureFieldDeltaTrial at 0x74103a.
     */
    public static final int DoubleExposureFieldDelta = 0x74133a;
    public static final int BrachyTaskSequence = 0x741401;
    public static final int ContinuationStartTotalReferenceAirKerma = 0x741402;
    public static final int ContinuationEndTotalReferenceAirKerma = 0x741403;
    public static final int ContinuationPulseNumber = 0x741404;
    public static final int ChannelDeliveryOrderSequence = 0x741405;
    public static final int ReferencedChannelNumber = 0x741406;
    public static final int StartCumulativeTimeWeight = 0x741407;
    public static final int EndCumulativeTimeWeight = 0x741408;
    public static final int OmittedChannelSequence = 0x741409;
    public static final int ReasonForChannelOmission = 0x74140a;
    public static final int ReasonForChannelOmissionDescription = 0x74140b;
    public static final int ChannelDeliveryOrderIndex = 0x74140c;
    public static final int ChannelDeliveryContinuationSequence = 0x74140d;
    public static final int OmittedApplicationSetupSequence = 0x74140e;
    
    /**
     * Group 0x0076 starts here: 0x760001 is group 0x0076, element 0x0001.
     */
    public static final int ImplantAssemblyTemplateName = 0x760001;
    public static final int ImplantAssemblyTemplateIssuer = 0x760003;
    public static final int ImplantAssemblyTemplateVersion = 0x760006;
    public static final int ReplacedImplantAssemblyTemplateSequence = 0x760008;
    public static final int ImplantAssemblyTemplateType = 0x76000a;
    public static final int OriginalImplantAssemblyTemplateSequence = 0x76000c;
    public static final int DerivationImplantAssemblyTemplateSequence = 0x76000e;
    public static final int ImplantAssemblyTemplateTargetAnatomySequence = 0x760010;
    public static final int ProcedureTypeCodeSequence = 0x760020;
    public static final int SurgicalTechnique = 0x760030;
    public static final int ComponentTypesSequence = 0x760032;
    public static final int ComponentTypeCodeSequence = 0x760034;
    public static final int ExclusiveComponentType = 0x760036;
    public static final int MandatoryComponentType = 0x760038;
    public static final int ComponentSequence = 0x760040;
    public static final int ComponentID = 0x760055;
    public static final int ComponentAssemblySequence = 0x760060;
    /**
     * The digit sits inside the name, not at its start, so the name can keep it as written.
     * Component1 and Component2 tags differ only in the high nibble of the element, as 0x0070
     * against 0x00a0.
     */
    public static final int Component1ReferencedID = 0x760070;
    public static final int Component1ReferencedMatingFeatureSetID = 0x760080;
    public static final int Component1ReferencedMatingFeatureID = 0x760090;
    public static final int Component2ReferencedID = 0x7600a0;
    public static final int Component2ReferencedMatingFeatureSetID = 0x7600b0;
    public static final int Component2ReferencedMatingFeatureID = 0x7600c0;
    
    /**
     * Group 0x0078 starts here: 0x780001 is group 0x0078, element 0x0001.
     */
    public static final int ImplantTemplateGroupName = 0x780001;
    public static final int ImplantTemplateGroupDescription = 0x780010;
    public static final int ImplantTemplateGroupIssuer = 0x780020;
    public static final int ImplantTemplateGroupVersion = 0x780024;
    public static final int ReplacedImplantTemplateGroupSequence = 0x780026;
    public static final int ImplantTemplateGroupTargetAnatomySequence = 0x780028;
    public static final int ImplantTemplateGroupMembersSequence = 0x78002a;
    public static final int ImplantTemplateGroupMemberID = 0x78002e;
    /**
     * Java identifiers cannot start with a digit, so this name begins with the word "ThreeD". The
     * same holds for the TwoD names below.
     */
    public static final int ThreeDImplantTemplateGroupMemberMatchingPoint = 0x780050;
    public static final int ThreeDImplantTemplateGroupMemberMatchingAxes = 0x780060;
    public static final int ImplantTemplateGroupMemberMatching2DCoordinatesSequence = 0x780070;
    public static final int TwoDImplantTemplateGroupMemberMatchingPoint = 0x780090;
    public static final int TwoDImplantTemplateGroupMemberMatchingAxes = 0x7800a0;
    public static final int ImplantTemplateGroupVariationDimensionSequence = 0x7800b0;
    public static final int ImplantTemplateGroupVariationDimensionName = 0x7800b2;
    public static final int ImplantTemplateGroupVariationDimensionRankSequence = 0x7800b4;
    public static final int ReferencedImplantTemplateGroupMemberID = 0x7800b6;
    public static final int ImplantTemplateGroupVariationDimensionRank = 0x7800b8;
    
    /**
     * Group 0x0080 starts here: 0x800001 is group 0x0080, element 0x0001.
     */
    public static final int SurfaceScanAcquisitionTypeCodeSequence = 0x800001;
    public static final int SurfaceScanModeCodeSequence = 0x800002;
    public static final int RegistrationMethodCodeSequence = 0x800003;
    public static final int ShotDurationTime = 0x800004;
    public static final int ShotOffsetTime = 0x800005;
    public static final int SurfacePointPresentationValueData = 0x800006;
    public static final int SurfacePointColorCIELabValueData = 0x800007;
    public static final int UVMappingSequence = 0x800008;
    public static final int TextureLabel = 0x800009;
    /**
     * UValueData is element 0x0010, directly after TextureLabel at 0x0009. The element numbers are
     * hexadecimal, so 0x0010 follows 0x0009 only in this listing, not as the decimal number ten.
     */
    public static final int UValueData = 0x800010;
    public static final int VValueData = 0x800011;
    public static final int ReferencedTextureSequence = 0x800012;
    public static final int ReferencedSurfaceDataSequence = 0x800013;
    
    /**
     * Group 0x0082 starts here: 0x820001 is group 0x0082, element 0x0001.
     */
    public static final int AssessmentSummary = 0x820001;
    public static final int AssessmentSummaryDescription = 0x820003;
    public static final int AssessedSOPInstanceSequence = 0x820004;
    public static final int ReferencedComparisonSOPInstanceSequence = 0x820005;
    public static final int NumberOfAssessmentObservations = 0x820006;
    public static final int AssessmentObservationsSequence = 0x820007;
    public static final int ObservationSignificance = 0x820008;
    public static final int ObservationDescription = 0x82000a;
    public static final int StructuredConstraintObservationSequence = 0x82000c;
    public static final int AssessedAttributeValueSequence = 0x820010;
    public static final int AssessmentSetID = 0x820016;
    public static final int AssessmentRequesterSequence = 0x820017;
    public static final int SelectorAttributeName = 0x820018;
    public static final int SelectorAttributeKeyword = 0x820019;
    public static final int AssessmentTypeCodeSequence = 0x820021;
    public static final int ObservationBasisCodeSequence = 0x820022;
    public static final int AssessmentLabel = 0x820023;
    public static final int ConstraintType = 0x820032;
    public static final int SpecificationSelectionGuidance = 0x820033;
    public static final int ConstraintValueSequence = 0x820034;
    public static final int RecommendedDefaultValueSequence = 0x820035;
    public static final int ConstraintViolationSignificance = 0x820036;
    public static final int ConstraintViolationCondition = 0x820037;
    public static final int ModifiableConstraintFlag = 0x820038;
    /**
     * Group 0x0088 starts here: 0x880130 is group 0x0088, element 0x0130.
     */
    public static final int StorageMediaFileSetID = 0x880130;
    public static final int StorageMediaFileSetUID = 0x880140;
    public static final int IconImageSequence = 0x880200;
    @Deprecated public static final int TopicTitle = 0x880904;
    // TopicTitle has been retired.
    @Deprecated public static final int TopicSubject = 0x880906;
    // TopicSubject has been retired.
    @Deprecated public static final int TopicAuthor = 0x880910;
    // TopicAuthor has been retired.
    @Deprecated public static final int TopicKeywords = 0x880912;
    // TopicKeywords has been retired.
    public static final int SOPInstanceStatus = 0x1000410;
    public static final int SOPAuthorizationDateTime = 0x1000420;
    public static final int SOPAuthorizationComment = 0x1000424;
    public static final int AuthorizationEquipmentCertificationNumber = 0x1000426;
    /**
     * 0x4000005 is group 0x0400, element 0x0005. Like the other group 0x0400 values, it has seven
     * hex digits with the group's leading zero dropped.
     */
    public static final int MACIDNumber = 0x4000005;
    public static final int MACCalculationTransferSyntaxUID = 0x4000010;
    public static final int MACAlgorithm = 0x4000015;
    public static final int DataElementsSigned = 0x4000020;
    public static final int DigitalSignatureUID = 0x4000100;
    public static final int DigitalSignatureDateTime = 0x4000105;
    public static final int CertificateType = 0x4000110;
    public static final int CertificateOfSigner = 0x4000115;
    public static final int Signature = 0x4000120;
    public static final int CertifiedTimestampType = 0x4000305;
    public static final int CertifiedTimestamp = 0x4000310;
    public static final int DigitalSignaturePurposeCodeSequence = 0x4000401;
    public static final int ReferencedDigitalSignatureSequence = 0x4000402;
    public static final int ReferencedSOPInstanceMACSequence = 0x4000403;
    public static final int MAC = 0x4000404;
    public static final int EncryptedAttributesSequence = 0x4000500;
    public static final int EncryptedContentTransferSyntaxUID = 0x4000510;
    public static final int EncryptedContent = 0x4000520;
    public static final int ModifiedAttributesSequence = 0x4000550;
    public static final int OriginalAttributesSequence = 0x4000561;
    public static final int AttributeModificationDateTime = 0x4000562;
    public static final int ModifyingSystem = 0x4000563;
    public static final int SourceOfPreviousValues = 0x4000564;
    public static final int ReasonForTheAttributeModification = 0x4000565;
    /**
     * Group 0x2000 starts here, and it is the highest group in this list: 0x20000010 is group
     * 0x2000, element 0x0010. That value is below 0x80000000, so it is still a positive int. A tag
     * with group 0x8000 or above would come out negative as an int. Signed comparison would then
     * sort it before every tag listed here.
     */
    public static final int NumberOfCopies = 0x20000010;
    public static final int PrinterConfigurationSequence = 0x2000001e;
    public static final int PrintPriority = 0x20000020;
    public static final int MediumType = 0x20000030;
    public static final int FilmDestination = 0x20000040;
    public static final int FilmSessionLabel = 0x20000050;
    public static final int MemoryAllocation = 0x20000060;
    public static final int MaximumMemoryAllocation = 0x20000061;
    @Deprecated public static final int ColorImagePrintingFlag = 0x20000062;
    // ColorImagePrintingFlag has been retired.
    @Deprecated public static final int CollationFlag = 0x20000063;
    // CollationFlag has been retired.
    @Deprecated public static final int AnnotationFlag = 0x20000065;
    // AnnotationFlag has been retired.
    @Deprecated public static final int ImageOverlayFlag = 0x20000067;
    // ImageOverlayFlag has been retired.
    @Deprecated public static final int PresentationLUTFlag = 0x20000069;
    // PresentationLUTFlag has been retired.
    @Deprecated public static final int ImageBoxPresentationLUTFlag = 0x2000006a;
    // ImageBoxPresentationLUTFlag has been retired.
    public static final int MemoryBitDepth = 0x200000a0;
    public static final int PrintingBitDepth = 0x200000a1;
}
